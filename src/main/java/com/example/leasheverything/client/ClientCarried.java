package com.example.leasheverything.client;

import com.example.leasheverything.Constants;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.leash.CarriedPart;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1540;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2343;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_4696;
import net.minecraft.class_4770;
import net.minecraft.class_7871;
import net.minecraft.class_7924;

/**
 * Client-side copy of a carried block's parts, parsed from the synced payload.
 *
 * <p>Cached by that payload's identity, so it is rebuilt only when a new payload
 * arrives.</p>
 */
public final class ClientCarried {

    /**
     * state, offset and blockEntity are fixed per part. Only the lighting and the ticker flag
     * change.
     */
    public static final class Part {
        private final class_2680 state;
        private final class_2338 offset;
        @Nullable private final class_2586 blockEntity;

        /** Set once the ticker has thrown; the part is not ticked again. */
        boolean tickerFailed;

        /** Smoothed sky and block light of each face, two values per direction. */
        private final float[] lit = new float[CarriedLight.VALUES];
        /**
         * Stays false until the first lighting tick, or until takeLightFrom copies lighting from a
         * matching earlier part. CarriedLight reads it to choose between seeding and easing.
         */
        private boolean litSeeded;

        Part(class_2680 state, class_2338 offset, @Nullable class_2586 blockEntity) {
            this.state = state;
            this.offset = offset;
            this.blockEntity = blockEntity;
        }

        public class_2680 state() { return state; }
        public class_2338 offset() { return offset; }
        @Nullable public class_2586 blockEntity() { return blockEntity; }

        /** The easing is written here. */
        public float[] lit() { return lit; }

        public boolean litSeeded() { return litSeeded; }

        /** Once there is something to ease from, anything further smooths. */
        void seedLit() { litSeeded = true; }
    }

    /**
     * Compared by identity in of(). A new payload object with equal contents still triggers a
     * rebuild.
     */
    private final class_2487 source;
    private final List<Part> parts;

    /** How long the ghost of a see-through block stays after it was seen placed. */
    private static final long SEE_THROUGH_GHOST_TICKS = 3L;

    private ClientCarried(class_2487 source, List<Part> parts) {
        this.source = source;
        this.parts = parts;
    }

    public List<Part> parts() {
        return parts;
    }

    /**
     * Whether the ghost is shown.
     *
     * <p>Until the carried block has been seen standing in the world at its cell, the
     * ghost shows. Once it has, the ghost stays for blocks that are not translucent, and
     * for translucent ones only for a short hold after they were seen placed.</p>
     */
    boolean showGhost(class_1540 block) {
        class_1937 level = block.method_37908();
        class_2338 cell = CarriedBlockRenderer.cellOf(block, class_2338.field_10980);
        class_2680 main = block.method_6962();
        // If the main block is not standing at the cell: show the ghost if it was never seen
        // there, and hide it if it was seen there before.
        if (!level.method_8320(cell).method_27852(main.method_26204())) return placedSeenAt < 0;

        // Only the first sighting is recorded. Later calls keep that time.
        if (placedSeenAt < 0) placedSeenAt = level.method_8510();

        // For example, if the block was first seen at game time 100, a translucent ghost shows at
        // 100, 101 and 102 and hides from 103.
        return class_4696.method_23679(main) != class_1921.method_23583()
            || level.method_8510() - placedSeenAt < SEE_THROUGH_GHOST_TICKS;
    }

    /** Game time at which the block was first seen standing at its cell, or -1 before that. */
    private long placedSeenAt = -1;

    /**
     * Fire parts never count, so fire next to fire does not smoke. Any other part at the offset
     * counts, whatever its shape.
     */
    public boolean hasSolid(class_2338 offset) {
        for (Part part : parts) {
            if (part.offset.equals(offset)
                && !(part.state.method_26204() instanceof class_4770)) return true;
        }
        return false;
    }

    public static ClientCarried of(class_1540 entity) {
        CarriedBlock carrier = (CarriedBlock) entity;
        class_2487 source = carrier.leasheverything$getSyncedData();
        if (carrier.leasheverything$getClientState() instanceof ClientCarried cached && cached.source == source) {
            return cached;
        }
        ClientCarried parsed = parse(entity, source);

        // Carry the easing over. The cache is thrown away whenever the payload turns over,
        // and with it the lighting.
        if (carrier.leasheverything$getClientState() instanceof ClientCarried previous) {
            // Parts that match a part of the previous copy keep its eased lighting. The others
            // start unseeded.
            parsed.takeLightFrom(previous);
        }

        carrier.leasheverything$setClientState(parsed);

        // Keep the shared part list in step with the synced payload, without the main block.
        List<CarriedPart> shapes = new ArrayList<>();
        // Index 0 is always the main block at offset zero, added first by parse. The list is never
        // empty, so this sublist holds exactly the other parts.
        for (Part part : parsed.parts.subList(1, parsed.parts.size())) {
            shapes.add(new CarriedPart(part.offset, part.state, null));
        }
        carrier.leasheverything$setParts(shapes);

        return parsed;
    }

    private void takeLightFrom(ClientCarried previous) {
        for (Part part : parts) {
            for (Part before : previous.parts) {
                // Only the first matching seeded part is copied. Unmatched parts take their first
                // sample directly.
                if (!before.litSeeded() || !before.offset.equals(part.offset)) continue;
                // State alone is ambiguous: identical blocks share one state, so the
                // offset has to match as well.
                if (before.state != part.state) continue;
                System.arraycopy(before.lit, 0, part.lit, 0, part.lit.length);
                part.seedLit();
                break;
            }
        }
    }

    private static ClientCarried parse(class_1540 entity, class_2487 data) {
        class_1937 level = entity.method_37908();
        class_7871<class_2248> blocks = level.method_45448(class_7924.field_41254);
        class_2338 cell = entity.method_24515();

        List<Part> parts = new ArrayList<>();
        class_2680 mainState = entity.method_6962();
        // The main block must stay first. of() skips index 0 when it builds the shared part list.
        parts.add(new Part(mainState, class_2338.field_10980,
            makeBlockEntity(level, cell, mainState, data.method_10562("Main"))));

        class_2499 list = data.method_10554("Parts", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 part = list.method_10602(i);
            class_2338 offset = new class_2338(part.method_10550("X"), part.method_10550("Y"), part.method_10550("Z"));
            var state = class_2512.method_10681(blocks, part.method_10562("State"));
            parts.add(new Part(state, offset,
                makeBlockEntity(level, cell.method_10081(offset), state, part.method_10562("Tag"))));
        }
        return new ClientCarried(data, parts);
    }

    /**
     * A stand-in block entity for a carried part, so client tickers have something to run
     * on. Null when the block has none or it cannot be made.
     */
    @Nullable
    private static class_2586 makeBlockEntity(class_1937 level, class_2338 worldPos,
                                              class_2680 state, class_2487 data) {
        if (!(state.method_26204() instanceof class_2343 source)) return null;
        try {
            class_2586 entity = source.method_10123(worldPos, state);
            if (entity == null) return null;
            // An empty tag is not loaded, so the entity keeps its defaults.
            if (!data.method_33133()) entity.method_11014(data);
            // Gives tickers a level to read, even though the entity is never placed in it.
            entity.method_31662(level);
            return entity;
        } catch (RuntimeException e) {
            Constants.LOG.debug("Could not make a stand-in block entity for carried {}", state, e);
            return null;
        }
    }
}
