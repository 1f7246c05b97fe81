package com.example.leasheverything.client;

import com.example.leasheverything.leash.CarriedBlocks;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_1540;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_746;

/**
 * Lets the local player stand on solid carried blocks, and moves them sideways out of
 * one they end up inside.
 */
public final class ClientFooting {

    /** Highest a carried block's top may be above the feet and still be stepped onto. */
    private static final double LIFT = 0.6D;

    /** Tolerance for faces that only touch. */
    private static final double TOUCH = 1.0e-4D;

    /** Most the player is moved sideways in one tick. */
    private static final double MAX_STEP = 0.2D;

    /** The four horizontal ways out. */
    private static final class_243[] WAYS = {
        new class_243(-1, 0, 0), new class_243(1, 0, 0),
        new class_243(0, 0, -1), new class_243(0, 0, 1)};

    private ClientFooting() {
    }

    /** Shortest horizontal distance that takes the box out of the hull. */
    private static double wayOut(class_238 box, class_238 hull) {
        // These are the four horizontal overlap depths; the smallest is how far the shortest way
        // out moves the box.
        return Math.min(Math.min(box.field_1320 - hull.field_1323, hull.field_1320 - box.field_1323),
            Math.min(box.field_1324 - hull.field_1321, hull.field_1324 - box.field_1321));
    }

    /**
     * The way to be moved out of the hull: the shortest of the four horizontal ways, with
     * ways the player is already moving along counting as half as far.
     */
    private static class_243 sideways(class_238 box, class_238 hull, class_243 travel) {
        // far[i] is the distance to clear the hull moving along WAYS[i]. The two arrays must stay
        // in the same order.
        double[] far = {box.field_1320 - hull.field_1323, hull.field_1320 - box.field_1323,
            box.field_1324 - hull.field_1321, hull.field_1324 - box.field_1321};

        class_243 going = new class_243(travel.field_1352, 0, travel.field_1350);
        // With no horizontal travel, every way scores against zero and none is halved.
        going = going.method_1027() > TOUCH ? going.method_1029() : class_243.field_1353;

        int pick = 0;
        double best = Double.MAX_VALUE;
        for (int i = 0; i < WAYS.length; i++) {
            double across = going.method_1026(WAYS[i]);
            // For example, a way 0.4 along the travel costs 0.2 and beats a way 0.3 against it.
            double cost = far[i] * (across > 0.3D ? 0.5D : 1.0D);
            if (cost < best) {
                best = cost;
                pick = i;
            }
        }
        // Just past the face, but never more than one step.
        double step = Math.min(far[pick] + TOUCH, MAX_STEP);
        // A step within TOUCH means the box is already out, so nothing moves.
        return step <= TOUCH ? class_243.field_1353 : WAYS[pick].method_1021(step);
    }

    /**
     * Stands the player on a carried block whose top is within {@link #LIFT} of their
     * feet, or else moves them out of the carried block they are least deep inside.
     */
    public static void tick(class_746 player) {
        if (player.method_7325() || player.method_31549().field_7479 || player.method_5765()) return;

        class_238 box = player.method_5829();
        List<class_1297> stacks = player.method_37908().method_8333(player, box,
            other -> other instanceof class_1540 block
                && CarriedBlocks.isCarried(block) && !CarriedBlocks.isGhost(block)
                && CarriedBlocks.isSolid(block));

        // What to stand on.
        double ground = Double.NEGATIVE_INFINITY;
        // What to walk out of, when nothing is underfoot -- and something is inside.
        class_238 out = null;
        for (class_1297 entity : stacks) {
            class_238 hull = entity.method_5829();
            // Hulls that only touch, or are apart on any axis, are ignored.
            if (box.field_1323 >= hull.field_1320 - TOUCH || box.field_1320 <= hull.field_1323 + TOUCH
                || box.field_1321 >= hull.field_1324 - TOUCH || box.field_1324 <= hull.field_1321 + TOUCH
                || box.field_1322 >= hull.field_1325 - TOUCH || box.field_1325 <= hull.field_1322 + TOUCH) continue;

            // Measured from the feet to the top of the hull.
            double rise = hull.field_1325 - box.field_1322;
            // Tops more than LIFT above the feet are treated as something the player is inside.
            if (rise > TOUCH && rise <= LIFT) {
                // The player stands on the highest reachable top.
                ground = Math.max(ground, hull.field_1325);
                continue;
            }
            // Keeps the hull with the shallowest way out.
            if (out == null || wayOut(box, hull) < wayOut(box, out)) out = hull;
        }

        // Standing wins. While anything is underfoot, no sideways push happens.
        if (ground > Double.NEGATIVE_INFINITY) {
            player.method_5814(player.method_23317(), ground, player.method_23321());
            player.method_24830(true);

            // Stop any fall, but keep upward speed.
            if (player.method_18798().field_1351 < 0.0D)
                player.method_18800(player.method_18798().field_1352, 0.0D, player.method_18798().field_1350);
            return;
        }
        if (out != null) {
            class_243 motion = player.method_18798();
            class_243 away = sideways(box, out, motion);
            if (away.method_1027() > 0.0D) {
                player.method_5784(class_1313.field_6308, away);

                // Moving can change the velocity; keep what the player had.
                player.method_18799(motion);
            }
        }
    }
}
