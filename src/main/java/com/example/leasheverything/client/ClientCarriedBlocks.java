package com.example.leasheverything.client;

import com.example.leasheverything.Constants;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.mixin.accessor.BlockEntityAccessor;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;

import javax.annotation.Nullable;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2586;
import net.minecraft.class_2591;
import net.minecraft.class_2680;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_4770;
import net.minecraft.class_5558;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A map from world cells to the carried parts standing in them, rebuilt each tick and
 * shared by particles, state lookups and block-entity tickers.
 */
public final class ClientCarriedBlocks {

    /**
     * dx, dy and dz are the part's world corner minus its cell, each in [-0.5, 0.5); for example
     * wx = 3.7 gives cell x = floor(4.2) = 4 and dx = -0.3.
     */
    private record Cell(ClientCarried carried, ClientCarried.Part part, double dx, double dy, double dz) {
    }

    private ClientCarriedBlocks() {
    }

    /** Empties the cell map before the carried blocks are ticked again. */
    public static void startTick() {
        CELLS.clear();
    }

    public static void tick(class_1540 entity) {
        // Ghosts and uncarried entities put nothing in the map, so lookups never find them.
        if (!CarriedBlocks.isCarried(entity) || CarriedBlocks.isGhost(entity)) {
            return;
        }
        ClientCarried carried = ClientCarried.of(entity);
        class_1937 level = entity.method_37908();
        Quaternionf orientation = ((CarriedBlock) entity).leasheverything$getCurrentOrientation();
        // Parts are turned about the centre of the local box, not about the entity's own position.
        class_243 middle = CarriedBlocks.localBox(entity).method_1005();

        for (ClientCarried.Part part : carried.parts()) {
            // With no turn this works out to wx = x + offset.x - 0.5, wy = y + offset.y and wz = z
            // + offset.z - 0.5, the part's lowest corner.
            Vector3f corner = new Vector3f(
                (float) (part.offset().method_10263() - middle.field_1352),
                (float) (part.offset().method_10264() + 0.5 - middle.field_1351),
                (float) (part.offset().method_10260() - middle.field_1350));
            orientation.transform(corner);

            double wx = entity.method_23317() + middle.field_1352 + corner.x - 0.5;
            double wy = entity.method_23318() + middle.field_1351 + corner.y - 0.5;
            double wz = entity.method_23321() + middle.field_1350 + corner.z - 0.5;

            // Rounding the corner plus one half picks the cell that holds the part's centre.
            class_2338 cell = class_2338.method_49637(wx + 0.5, wy + 0.5, wz + 0.5);
            double dx = wx - cell.method_10263(), dy = wy - cell.method_10264(), dz = wz - cell.method_10260();
            // Two parts that land in one cell share a key, and the later part replaces the earlier
            // one.
            CELLS.put(cell.method_10063(), new Cell(carried, part, dx, dy, dz));

            // The centre of the part, not its corner, is where light is sampled from.
            CarriedLight.tick(level, part, new class_243(wx + 0.5, wy + 0.5, wz + 0.5), cell, orientation);

            // Carried block entities are ticked where they stand, so they keep animating.
            class_2586 blockEntity = part.blockEntity();
            if (blockEntity != null) {
                ((BlockEntityAccessor) blockEntity).leasheverything$setWorldPosition(cell);

                // A part whose ticker has thrown once is skipped from then on, though its light
                // and cell are still updated.
                if (!part.tickerFailed) tickBlockEntity(level, cell, part, blockEntity, dx, dy, dz);
            }
        }
    }

    private static void tickBlockEntity(class_1937 level, class_2338 cell, ClientCarried.Part part,
                                        class_2586 blockEntity, double dx, double dy, double dz) {
        // Blocks with no client ticker for this block entity type do nothing here.
        class_5558<class_2586> ticker = ticker(level, part.state(), blockEntity);
        if (ticker == null) return;
        ParticleOffset.set(dx, dy, dz);
        try {
            ticker.tick(level, cell, part.state(), blockEntity);
        } catch (RuntimeException e) {
            // A ticker is written against a block entity that stands in a world, and this
            // one does not. Once it throws, the part stays stopped instead of throwing
            // every tick.
            part.tickerFailed = true;
            Constants.LOG.debug("Stopped animating carried {}", part.state(), e);
        } finally {
            ParticleOffset.clear();
        }
    }

    @SuppressWarnings("unchecked")
    @Nullable
    private static class_5558<class_2586> ticker(class_1937 level, class_2680 state, class_2586 blockEntity) {
        // The cast lets the block entity's own type be passed where the lookup wants a type
        // matching the entity.
        return state.method_31708(level, (class_2591<class_2586>) blockEntity.method_11017());
    }

    /** The carried state standing at a world position, or null. */
    @Nullable
    public static class_2680 stateAt(double x, double y, double z) {
        // With nothing carried this tick, the position math and map lookups are skipped.
        if (CELLS.isEmpty()) return null;
        class_2338 cell = class_2338.method_49637(x, y, z);
        // Falls back to the cell below.
        Cell held = CELLS.get(cell.method_10063());
        // A point inside the cell just above a part still finds it; for example y = 65.2 misses
        // cell 65 and then checks cell 64.
        if (held == null) held = CELLS.get(cell.method_10074().method_10063());
        return held == null ? null : held.part().state();
    }

    public static void animate(class_638 level, class_2338 picked, class_5819 random) {
        if (CELLS.isEmpty()) return;
        Cell cell = CELLS.get(picked.method_10063());
        if (cell == null) return;

        // A fixed copy of the picked position is handed to the block's animation.
        class_2338 spot = picked.method_10062();
        class_2680 state = cell.part().state();
        ParticleOffset.set(cell.dx(), cell.dy(), cell.dz());
        try {
            // Fire gets its own animation, because the usual one would read its neighbours from
            // the world.
            if (state.method_26204() instanceof class_4770) animateFire(level, spot, random, cell);
            else state.method_26204().method_9496(state, level, spot, random);
        } catch (RuntimeException e) {
            Constants.LOG.debug("Could not animate carried {}", state, e);
        } finally {
            ParticleOffset.clear();
        }
    }

    /**
     * Sides of a carried fire that smoke when a carried neighbour sits there; the block
     * below is checked on its own.
     */
    private static final class_2350[] FIRE_SIDES = {
        class_2350.field_11039, class_2350.field_11034,
        class_2350.field_11043, class_2350.field_11035,
        class_2350.field_11036};

    /**
     * Fire's own animation reads its neighbours from the world; this one reads them from
     * the carried parts instead.
     */
    private static void animateFire(class_638 level, class_2338 pos, class_5819 random, Cell cell) {
        // There is a 1 in 24 chance per call of a crackle, with random volume and pitch.
        if (random.method_43048(24) == 0) {
            level.method_8486(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
                class_3417.field_14993, class_3419.field_15245, 1.0f + random.method_43057(),
                random.method_43057() * 0.7f + 0.3f, false);
        }

        // Neighbours are looked up by offset within this carried structure, using hasSolid, so
        // other fire parts never count.
        class_2338 foot = cell.part().offset();

        // With a carried neighbour below, three smoke puffs rise in the top half of the cell and
        // the side checks are skipped.
        if (cell.carried().hasSolid(foot.method_10074())) {
            for (int i = 0; i < 3; i++) {
                level.method_8406(class_2398.field_11237,
                    pos.method_10263() + random.method_43058(), pos.method_10264() + random.method_43058() * 0.5 + 0.5,
                    pos.method_10260() + random.method_43058(), 0, 0, 0);
            }
            return;
        }

        // Each side with a carried non-fire neighbour gets two puffs pressed within 0.1 of that
        // face; the default case is the upper face.
        for (class_2350 side : FIRE_SIDES) {
            if (!cell.carried().hasSolid(foot.method_10093(side))) continue;
            for (int i = 0; i < 2; i++) {
                double x = pos.method_10263() + random.method_43058();
                double y = pos.method_10264() + random.method_43058();
                double z = pos.method_10260() + random.method_43058();
                switch (side) {
                    case field_11039 -> x = pos.method_10263() + random.method_43058() * 0.1;
                    case field_11034 -> x = pos.method_10263() + 1 - random.method_43058() * 0.1;
                    case field_11043 -> z = pos.method_10260() + random.method_43058() * 0.1;
                    case field_11035 -> z = pos.method_10260() + 1 - random.method_43058() * 0.1;
                    default -> y = pos.method_10264() + 1 - random.method_43058() * 0.1;
                }
                level.method_8406(class_2398.field_11237, x, y, z, 0, 0, 0);
            }
        }
    }

    /** Carried parts by the world cell they stand in, keyed by the packed position. */
    private static final Long2ObjectMap<Cell> CELLS = new Long2ObjectOpenHashMap<>();
}
