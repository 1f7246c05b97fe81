package com.example.leasheverything.client;

import com.example.leasheverything.block.CarriedLightBlock;
import com.example.leasheverything.leash.CarriedEffects;

import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * How brightly a carried block is lit, per face, from where it stands.
 *
 * <p>The light is eased from tick to tick, so a carried block brightens and dims
 * <em>continuously</em> instead of jumping by whole light levels. Rounding only happens
 * at the very end, when the light is packed.</p>
 *
 * <p>Sky and block light ride in one packed int, so each face stores two smoothed
 * values.</p>
 */
public final class CarriedLight {

    /** Sky and block light, for each of the six faces. */
    public static final int VALUES = 12;

    /** Where samples are taken from, in lengths of the block. */
    private static final double REACH = 1.0;

    /** Share of the light kept when every sample is blocked. */
    private static final float CONTACT = 0.45f;

    /** How quickly the lighting settles each tick. */
    private static final float EASE = 0.35f;

    /**
     * Not instantiable; every member is static.
     */
    private CarriedLight() {
    }

    /**
     * Samples around the carried block and eases towards it.
     *
     * @param middle centre of the part in the world
     */
    public static void tick(class_1937 level, ClientCarried.Part part, class_243 middle,
                            class_2338 cell, Quaternionf turn) {
        class_2680 state = part.state();
        float[] lit = part.lit();

        // Emissive blocks are drawn at full brightness on every face.
        boolean emissive = state.method_26208(level, cell);
        // Read once before the loop, so all six faces either seed or ease together on this tick.
        boolean seeded = part.litSeeded();

        // Reused for every face. Each pass overwrites both entries, either in the emissive branch
        // or in lightAround.
        float[] found = new float[2];
        for (class_2350 side : class_2350.values()) {
            if (emissive) {
                found[0] = 15f;
                found[1] = 15f;
            } else {
                Vector3f way = new Quaternionf(turn).transform(new Vector3f(
                    side.method_10148(), side.method_10164(), side.method_10165()));

                // Sampled a block out from the face, along its turned direction.
                lightAround(level,
                    middle.method_1031(way.x * REACH, way.y * REACH, way.z * REACH), cell, found);

                // A block that gives off light is never lit below its own light.
                found[1] = Math.max(found[1], state.method_26213());
            }

            // The layout is sky at face ordinal × 2 and block light at the next index. Six faces ×
            // 2 gives VALUES = 12.
            int index = side.ordinal() * 2;
            if (seeded) {
                // Each tick closes 35% of the remaining gap. Easing from 0 toward 15 gives 5.25,
                // then 8.66, then 10.88. The value never lands exactly on the target, which is why
                // rounding waits until packing.
                lit[index]     += (found[0] - lit[index])     * EASE;
                lit[index + 1] += (found[1] - lit[index + 1]) * EASE;
            } else {
                // The first frame: there is nothing to ease *from*.
                lit[index]     = found[0];
                lit[index + 1] = found[1];
            }
        }
        // Set only after all faces are written. From the next tick on, every face eases.
        part.seedLit();
    }

    /** The smoothed light of one face, packed the way the quads want it. */
    public static int packed(ClientCarried.Part part, class_2350 side) {
        float[] lit = part.lit();
        int i = side.ordinal() * 2;
        // Each value is held to 0..15 and scaled by 16. For example, sky 15 and block 7.5 give 240
        // and 120, packed as 240 << 16 | 120.
        int sky = (int) (class_3532.method_15363(lit[i], 0, 15) * 16);
        int block = (int) (class_3532.method_15363(lit[i + 1], 0, 15) * 16);
        return sky << 16 | block;
    }

    /**
     * How much of the ambient light a face takes.
     *
     * <p>The level's directional shade, blended by how far the normal points along each
     * axis, so it turns gradually with the block's slant instead of face by face.</p>
     */
    public static float shade(class_1937 level, Vector3f normal, boolean shaded) {
        // Unshaded faces all take one value, whatever their normal.
        if (!shaded) return level.method_24852(class_2350.field_11036, false);

        // The weights are the squared components. For a unit normal they sum to 1; dividing by
        // total keeps a non-unit normal from scaling the result. A normal of (0.6, 0.8, 0) weighs
        // the side shade 0.36 and the up or down shade 0.64.
        float x = normal.x * normal.x;
        float y = normal.y * normal.y;
        float z = normal.z * normal.z;
        float total = x + y + z;
        // A zero-length normal would divide by zero below.
        if (total < 1.0e-6f) return 1f; // no normal to weight by

        return (x * level.method_24852(normal.x > 0 ? class_2350.field_11034 : class_2350.field_11039, true)
              + y * level.method_24852(normal.y > 0 ? class_2350.field_11036 : class_2350.field_11033, true)
              + z * level.method_24852(normal.z > 0 ? class_2350.field_11035 : class_2350.field_11043, true))
              / total;
    }

    /**
     * Samples the blocks around a point, weighted by distance, and counts how much of the
     * sampling box is open.
     */
    private static void lightAround(class_1937 level, class_243 at, class_2338 cell, float[] out) {
        // Shifting by half a block makes the floor land on the lowest of the eight cells whose
        // centres surround the point. Each of fx, fy and fz then lies in [0, 1).
        double x = at.field_1352 - 0.5, y = at.field_1351 - 0.5, z = at.field_1350 - 0.5;
        int x0 = class_3532.method_15357(x), y0 = class_3532.method_15357(y), z0 = class_3532.method_15357(z);
        double fx = x - x0, fy = y - y0, fz = z - z0;

        float sky = 0, block = 0, taken = 0;
        class_2338.class_2339 corner = new class_2338.class_2339();

        for (int dx = 0; dx <= 1; dx++)
        for (int dy = 0; dy <= 1; dy++)
        for (int dz = 0; dz <= 1; dz++) {
            // These are trilinear weights, and the eight shares always sum to 1. A point exactly
            // on a cell centre gives that cell share 1 and the other seven share 0.
            double share = (dx == 0 ? 1 - fx : fx) * (dy == 0 ? 1 - fy : fy)
                         * (dz == 0 ? 1 - fz : fz);
            // Zero-share corners add nothing, so their blocks are not read.
            if (share <= 0) continue;

            corner.method_10103(x0 + dx, y0 + dy, z0 + dz);
            class_2680 s = level.method_8320(corner);

            // Solid blocks and opaque enough carried light blocks are left out of the sample.
            if (s.method_26216(level, corner) || filled(s)) continue;
            // taken is the open share of the sampling box, from 0 to 1.
            taken += (float) share;
            sky   += (float) level.method_8314(class_1944.field_9284, corner) * (float) share;
            block += (float) level.method_8314(class_1944.field_9282, corner) * (float) share;
        }

        // Dividing by taken averages only over open corners, so a half-blocked sample is not
        // dimmed by the blocked half here. The dimming comes from the contact factor instead. The
        // threshold avoids dividing by a near-zero share.
        if (taken > 1e-4f) {
            sky /= taken;
            block /= taken;
        } else {
            // Every sample is blocked: take the light of the cell itself.
            sky   = level.method_8314(class_1944.field_9284, cell);
            block = level.method_8314(class_1944.field_9282, cell);
        }

        // Even fully walled in, a carried block keeps some of its light.
        float shade = class_3532.method_16439(class_3532.method_15363(taken, 0f, 1f), CONTACT, 1f);

        // The factor runs from CONTACT at taken 0 to 1 at taken 1. For example, taken 0.5 gives
        // 0.725. In tick, block light is raised back to the block's own light afterwards, so this
        // never dims a light source below itself.
        out[0] = sky * shade;
        out[1] = block * shade;
    }

    /**
     * Only carried light blocks at or above SHADOW_OPACITY block a sample. Every other block that
     * is not solid lets light through.
     */
    private static boolean filled(class_2680 state) {
        if (!(state.method_26204() instanceof CarriedLightBlock)) return false;
        return state.method_11654(CarriedLightBlock.OPACITY) >= CarriedEffects.SHADOW_OPACITY;
    }
}
