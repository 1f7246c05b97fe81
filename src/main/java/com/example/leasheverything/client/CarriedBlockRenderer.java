package com.example.leasheverything.client;

import com.example.leasheverything.Constants;
import com.example.leasheverything.block.CarriedLightBlock;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.mixin.accessor.FallingBlockEntityAccessor;

import javax.annotation.Nullable;

import net.minecraft.class_1087;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2464;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_310;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4608;
import net.minecraft.class_4696;
import net.minecraft.class_5819;
import net.minecraft.class_777;
import net.minecraft.class_827;
import net.minecraft.class_901;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws a carried block's parts, client side, each at its own cell in the carry's rotation, and
 * tweens the shown orientation between ticks.
 */
public final class CarriedBlockRenderer {

    /** How far a ghost is shrunk about the carry's centre. */
    private static final float GHOST_SCALE = 0.998F;

    /** The six faces, then {@code null} for quads not culled to any face. */
    private static final class_2350[] SIDES = {
            class_2350.field_11033, class_2350.field_11036, class_2350.field_11043, class_2350.field_11035,
            class_2350.field_11039, class_2350.field_11034, null
    };

    /** Set while the vanilla falling block renderer is drawing one ghost part. */
    private static boolean drawingPart;

    /** The grid cell of the part being drawn. */
    @Nullable
    private static class_2338 drawingCell;

    private CarriedBlockRenderer() {}

    public static boolean isDrawingPart() {
        return drawingPart;
    }

    /** The cell of the part being drawn right now, or {@code null} between parts. */
    @Nullable
    public static class_2338 drawingCell() {
        // This also checks drawingPart, so a stale cell is never handed out.
        return drawingPart ? drawingCell : null;
    }

    /**
     * Draws everything this entity carries.
     */
    public static void render(class_901 vanilla, class_1540 block, float entityYaw,
                              float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight) {
        ClientCarried carried = ClientCarried.of(block);
        boolean ghost = CarriedBlocks.isGhost(block);
        // Hidden ghosts return before anything is pushed on the pose stack, so no pop is owed.
        if (ghost && !carried.showGhost(block)) {
            return;
        }

        class_2680 main = block.method_6962();
        Quaternionf rotation = orientation(block, partialTick);

        // The whole carry turns about the centre of its local box.
        poseStack.method_22903();
        class_243 centre = CarriedBlocks.localBox(block).method_1005();
        poseStack.method_22904(centre.field_1352, centre.field_1351, centre.field_1350);
        poseStack.method_22907(rotation);
        if (ghost) {
            // Scaling before the move back shrinks the carry about its centre, so each face moves
            // in by 0.001 of the box size.
            poseStack.method_22905(GHOST_SCALE, GHOST_SCALE, GHOST_SCALE);
        }
        poseStack.method_22904(-centre.field_1352, -centre.field_1351, -centre.field_1350);

        // The finally keeps the pose stack balanced and the real state restored even if a part
        // throws.
        try {
            for (ClientCarried.Part part : carried.parts()) {
                poseStack.method_22903();
                poseStack.method_46416(part.offset().method_10263(), part.offset().method_10264(),
                        part.offset().method_10260());

                // The cell takes the rotation into account, so light is read where the turned part
                // really sits.
                class_2338 cell = CarriedBlocks.cellOf(block, part.offset(), rotation);
                drawPart(vanilla, block, part, cell, partMiddle(block, part.offset(), rotation, partialTick),
                        rotation, entityYaw, partialTick, poseStack, buffers);
                poseStack.method_22909();
            }
        } finally {
            // Ghost parts swap the entity's block state while they draw; put the real one back.
            ((FallingBlockEntityAccessor) block).leasheverything$setBlockState(main);
            poseStack.method_22909();
        }
    }

    /**
     * Moves the shown orientation towards the target; runs once per game tick.
     */
    public static void tickOrientation(class_1540 block) {
        CarriedBlock state = (CarriedBlock) block;
        Quaternionf target = state.leasheverything$getOrientation();
        Quaternionf display = state.leasheverything$getCurrentOrientation();

        // Remember what was shown, then glide the given share of the way to the target, or jump
        // there on the first ticks.
        boolean firstTicks = block.field_6012 <= 1;
        // On the first ticks previous is set to the target, so orientation() draws no sweep in
        // from the default.
        state.leasheverything$getPreviousOrientation().set(firstTicks ? target : display);
        float share = ((RopeState) block).leasheverything$getGlideShare();
        // A share of 1 or more disables gliding. Below 1, each tick covers that fraction of the
        // remaining angle: 0.5 halves it every tick.
        if (firstTicks || share >= 1.0F) {
            display.set(target);
        } else {
            display.slerp(target, share);
        }
    }

    /** Logs the shown orientation and light of a carried block when debugging. */
    public static void debugTrace(class_1540 block) {
        if (!CarriedBlocks.DEBUG || !CarriedBlocks.isCarried(block)) {
            return;
        }
        CarriedBlock state = (CarriedBlock) block;
        Quaternionf orientation = state.leasheverything$getCurrentOrientation();
        class_243 centre = block.method_19538().method_1019(CarriedBlocks.localBox(block).method_1005());
        class_2680 main = block.method_6962();
        // The block's own facing, if it has one, turned the way it is drawn.
        Vector3f facing = null;
        if (main.method_28498(class_2741.field_12481)) {
            facing = main.method_11654(class_2741.field_12481).method_23955();
        } else if (main.method_28498(class_2741.field_12525)) {
            facing = main.method_11654(class_2741.field_12525).method_23955();
        } else if (main.method_28498(class_2741.field_12532)) {
            // Each step turns 22.5 degrees about Y from +Z, so a value of 4 turns it by -90
            // degrees.
            facing = new Quaternionf().rotationY(
                    (float) (-main.method_11654(class_2741.field_12532) * Math.PI / 8.0)
            ).transform(new Vector3f(0.0F, 0.0F, 1.0F));
        } else if (main.method_28498(class_2741.field_12496)) {
            facing = class_2350.method_10169(
                    main.method_11654(class_2741.field_12496), class_2350.class_2352.field_11056
            ).method_23955();
        }
        String drawnFacing = facing == null ? "-" : format(orientation.transform(facing));
        class_2338 cell = CarriedBlocks.cellOf(block, class_2338.field_10980, orientation);
        int drawnLight = lightAt(block.method_37908(), partMiddle(block, class_2338.field_10980, orientation, 1.0F),
                main, cell);
        Constants.LOG.info(
                "[client] #{} t={} c={} f={} q={} g={} light={}/{} cell={}/{}",
                block.method_5628(), block.method_37908().method_8510(), format(centre.method_46409()), drawnFacing,
                String.format("(%.4f,%.4f,%.4f,%.4f)", orientation.x, orientation.y, orientation.z, orientation.w),
                CarriedBlocks.isGhost(block) ? 1 : 0,
                (drawnLight & 0xFFFF) / 16, (drawnLight >> 16) / 16,
                block.method_37908().method_8314(class_1944.field_9282, cell),
                block.method_37908().method_8314(class_1944.field_9284, cell)
        );
    }

    private static String format(Vector3f vector) {
        return String.format("(%.4f,%.4f,%.4f)", vector.x, vector.y, vector.z);
    }

    /**
     * The orientation to draw with, interpolated between the last two shown ones.
     */
    public static Quaternionf orientation(class_1540 block, float partialTick) {
        CarriedBlock state = (CarriedBlock) block;
        // Before tickOrientation has filled previous and current, draw the target directly.
        if (block.field_6012 == 0) {
            return state.leasheverything$getOrientation();
        }
        // The copy matters because slerp changes the quaternion it is called on.
        return new Quaternionf(state.leasheverything$getPreviousOrientation())
                .slerp(state.leasheverything$getCurrentOrientation(), partialTick);
    }

    /** The cell holding a part, without turning the offset by the carry's rotation. */
    static class_2338 cellOf(class_1540 block, class_2338 offset) {
        // The y is taken half a block up, at the part's middle, so rounding at a whole-block
        // height cannot drop it into the cell below.
        return class_2338.method_49637(
                block.method_23317() + offset.method_10263(), block.method_23318() + offset.method_10264() + 0.5,
                block.method_23321() + offset.method_10260()
        );
    }

    /**
     * Where a part's own middle is right now, in world coordinates, after the carry has turned.
     */
    private static class_243 partMiddle(class_1540 block, class_2338 offset, Quaternionf rotation,
                                        float partialTick) {
        class_243 local = CarriedBlocks.localBox(block).method_1005();
        // Relative to the entity position, a part's middle is its offset plus 0.5 on y only; x and
        // z need no shift.
        Vector3f middle = new Vector3f(
                (float) (offset.method_10263() - local.field_1352),
                (float) (offset.method_10264() + 0.5 - local.field_1351),
                (float) (offset.method_10260() - local.field_1350)
        );
        // The part turns about the box centre, the same pivot render() uses. The copy leaves the
        // caller's rotation untouched.
        new Quaternionf(rotation).transform(middle);
        class_243 lerped = block.method_30950(partialTick);
        return lerped.method_1031(local.field_1352 + middle.x, local.field_1351 + middle.y, local.field_1350 + middle.z);
    }

    /**
     * Packed light at a world position, interpolated between the eight blocks around it that are
     * not full opaque cubes, so the light does not snap as the carry moves between cells.
     *
     * @param cell the cell the part sits in, used when no neighbour could be sampled
     */
    private static int lightAt(class_1937 level, class_243 position, class_2680 state, class_2338 cell) {
        if (state.method_26208(level, cell)) {
            // Some blocks are always drawn fully lit.
            return 15728880;
        }

        // Shifting by half a block puts the sample corners at cell centres. For example, x 10.8
        // gives x0 10 and fx 0.3, so cell 10 weighs 0.7 and cell 11 weighs 0.3.
        double x = position.field_1352 - 0.5;
        double y = position.field_1351 - 0.5;
        double z = position.field_1350 - 0.5;
        int x0 = class_3532.method_15357(x), y0 = class_3532.method_15357(y), z0 = class_3532.method_15357(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;

        float skyLight = 0.0F;
        float blockLight = 0.0F;
        float openWeight = 0.0F;
        class_2338.class_2339 sample = new class_2338.class_2339();
        for (int dx = 0; dx <= 1; ++dx) {
            for (int dy = 0; dy <= 1; ++dy) {
                for (int dz = 0; dz <= 1; ++dz) {
                    double weight = (dx == 0 ? 1.0 - fx : fx)
                            * (dy == 0 ? 1.0 - fy : fy)
                            * (dz == 0 ? 1.0 - fz : fz);
                    // Zero-weight corners are skipped, so a position exactly on a cell centre
                    // along an axis reads only that cell on it.
                    if (weight <= 0.0) continue;
                    sample.method_10103(x0 + dx, y0 + dy, z0 + dz);
                    // Full opaque blocks read as dark. Leaving them out and dividing by the open
                    // weight stops an adjacent wall from dimming the part.
                    if (!level.method_8320(sample).method_26216(level, sample)) {
                        openWeight += (float) weight;
                        skyLight += (float) (weight * brightness(level, sample, class_1944.field_9284));
                        blockLight += (float) (weight * brightness(level, sample, class_1944.field_9282));
                    }
                }
            }
        }
        // If every weighted corner is solid, the part's own cell is read instead of dividing by
        // nearly zero.
        if (openWeight > 1.0e-4F) {
            skyLight /= openWeight;
            blockLight /= openWeight;
        } else {
            skyLight = level.method_8314(class_1944.field_9284, cell);
            blockLight = level.method_8314(class_1944.field_9282, cell);
        }
        // A block brighter than its surroundings wins outright over the interpolated block light.
        float own = state.method_26213();
        if (own > blockLight) {
            blockLight = own;
        }
        // Sky light goes in the high 16 bits and block light in the low bits, each level times 16.
        // Sky 15 with block 7.5 gives 240 << 16 | 120.
        return (int) (class_3532.method_15363(skyLight, 0.0F, 15.0F) * 16.0F) << 16
                | (int) (class_3532.method_15363(blockLight, 0.0F, 15.0F) * 16.0F);
    }

    /** Light in a cell, with a carried light block's opacity added back. */
    private static int brightness(class_1937 level, class_2338 pos, class_1944 layer) {
        // The light block dims its own cell by OPACITY. Adding that back, capped at 15, keeps a
        // part from reading darker because of its own light block.
        int value = level.method_8314(layer, pos);
        class_2680 state = level.method_8320(pos);
        if (state.method_26204() instanceof CarriedLightBlock) {
            value += state.method_11654(CarriedLightBlock.OPACITY);
        }
        return Math.min(15, value);
    }

    /**
     * Draws one part at its cell: a model part through the falling block renderer as a ghost or
     * quad by quad otherwise, then its block entity, or else its animated block.
     */
    private static void drawPart(class_901 renderer, class_1540 block, ClientCarried.Part part,
                                 class_2338 cell, class_243 middle, Quaternionf rotation, float entityYaw,
                                 float partialTick, class_4587 poseStack, class_4597 buffers) {
        class_2680 state = part.state();
        class_2464 shape = state.method_26217();
        class_1937 level = block.method_37908();
        if (!part.litSeeded()) {
            CarriedLight.tick(level, part, middle, cell, rotation);
        }
        int packedLight = lightAt(level, middle, state, cell);

        // Only model shapes take this path; a block entity or animated shape may still be drawn
        // below.
        if (shape == class_2464.field_11458) {
            // Undo the model's random offset for this cell.
            class_243 offset = state.method_26226(level, cell);
            poseStack.method_22903();
            poseStack.method_22904(-offset.field_1352, -offset.field_1351, -offset.field_1350);
            if (CarriedBlocks.isGhost(block)) {
                ((FallingBlockEntityAccessor) block).leasheverything$setBlockState(state);
                // These flags tell code called from the falling block renderer which part and cell
                // it is drawing. The finally clears them even if drawing throws.
                drawingPart = true;
                drawingCell = cell;
                try {
                    renderer.method_3965(block, entityYaw, partialTick, poseStack, buffers, packedLight);
                } finally {
                    drawingPart = false;
                    drawingCell = null;
                }
            } else {
                drawModel(block, part, state, cell, packedLight, rotation, poseStack, buffers);
            }
            poseStack.method_22909();
        }

        class_2586 content = part.blockEntity();
        class_827<class_2586> contentRenderer = content != null
                ? class_310.method_1551().method_31975().method_3550(content) : null;
        if (contentRenderer != null) {
            poseStack.method_22903();
            // The block entity and animated renderers draw from the cell's corner, while this pose
            // is centred on the part horizontally.
            poseStack.method_22904(-0.5, 0.0, -0.5);
            try {
                contentRenderer.method_3569(content, partialTick, poseStack, buffers, packedLight,
                        class_4608.field_21444);
            } catch (RuntimeException error) {
                // A renderer may not cope with a block entity that stands nowhere in the world.
                Constants.LOG.debug("Could not draw carried {}", state, error);
            } finally {
                poseStack.method_22909();
            }
        } else if (shape == class_2464.field_11456) {
            poseStack.method_22903();
            poseStack.method_22904(-0.5, 0.0, -0.5);
            class_310.method_1551().method_1541().method_3353(
                    state, poseStack, buffers, packedLight, class_4608.field_21444
            );
            poseStack.method_22909();
        }
    }

    /**
     * Draws a part's baked model quad by quad, each quad with the part's own light and a shade
     * taken from its turned normal.
     */
    private static void drawModel(class_1540 block, ClientCarried.Part part, class_2680 state,
                                  class_2338 cell, int packedLight, Quaternionf rotation, class_4587 poseStack,
                                  class_4597 buffers) {
        class_310 minecraft = class_310.method_1551();
        class_1937 level = block.method_37908();
        class_1087 model = minecraft.method_1541().method_3349(state);
        // Tint index 0 is the only one looked up, so every tinted quad shares this colour.
        int tint = minecraft.method_1505().method_1697(state, level, cell, 0);

        // A tint of -1 means untinted.
        float tr = tint == -1 ? 1.0F : (tint >> 16 & 255) / 255.0F;
        float tg = tint == -1 ? 1.0F : (tint >> 8 & 255) / 255.0F;
        float tb = tint == -1 ? 1.0F : (tint & 255) / 255.0F;

        class_4588 consumer = buffers.getBuffer(class_4696.method_29359(state));
        class_5819 random = class_5819.method_43047();
        // Seeded from the block's start position so model variants stay put.
        long seed = state.method_26190(block.method_6964());

        poseStack.method_22903();
        // The model is drawn from the cell's corner, so the pose moves back half a block on x and
        // z.
        poseStack.method_22904(-0.5, 0.0, -0.5);
        class_4587.class_4665 pose = poseStack.method_23760();
        for (class_2350 side : SIDES) {
            // Reseeding before every side gives each side the same random sequence, so weighted
            // model variants match from frame to frame.
            random.method_43052(seed);
            for (class_777 quad : model.method_4707(state, side, random)) {
                // Shade by the quad's facing as turned with the carry.
                class_2350 face = quad.method_3358();
                Vector3f normal = new Quaternionf(rotation)
                        .transform(new Vector3f(face.method_10148(), face.method_10164(), face.method_10165()));
                // Light is looked up by the quad's unturned face, while shade uses the normal as
                // turned with the carry.
                int quadLight = CarriedLight.packed(part, face);
                float shade = CarriedLight.shade(level, normal, quad.method_24874());
                // Only quads with a tint index take the tint; the rest keep the plain shade.
                float red = quad.method_3360() ? shade * tr : shade;
                float green = quad.method_3360() ? shade * tg : shade;
                float blue = quad.method_3360() ? shade * tb : shade;
                consumer.method_22919(pose, quad, red, green, blue, quadLight, class_4608.field_21444);
            }
        }
        poseStack.method_22909();
    }
}
