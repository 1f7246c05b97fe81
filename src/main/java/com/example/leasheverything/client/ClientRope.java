package com.example.leasheverything.client;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.leash.GenericLeash;
import com.example.leasheverything.leash.LeashPhysics;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_243;
import net.minecraft.class_744;
import net.minecraft.class_746;

/**
 * Client side of being held by a leash: the rope of a mob dragging the player takes over
 * their movement, and otherwise the player is pulled toward whatever holds them.
 */
public final class ClientRope {

    /** How far short of taut a rope may be and still take over the player's movement. */
    private static final double TAUT_MARGIN = 0.10D;

    private ClientRope() {
    }

    public static void tick(class_746 player) {
        if (player.method_5765() || player.method_7325() || !player.method_5805()) return;

        class_243 point = LeashPhysics.centre(player);
        class_1308 tower = null;
        class_243 towAnchor = null;
        double towLength = 0.0D;
        double tightest = Double.NEGATIVE_INFINITY;
        // Every entity in the level is scanned each tick.
        for (class_1297 entity : player.field_17892.method_18112()) {
            if (!(entity instanceof class_1308 mob) || mob.method_5933() != player) continue;
            // Only mobs that actually drag their holder.
            if (!LeashPhysics.dragsHolder(mob, player)) continue;

            class_243 anchor = LeashPhysics.dragAnchor(mob, 1f);
            double length = LeashPhysics.dragRopeLength(mob);
            // Distance minus rope length; positive means stretched. The most stretched rope is
            // chosen.
            double tightness = point.method_1022(anchor) - length;
            if (tightness > tightest) {
                tightest = tightness;
                tower = mob;
                towAnchor = anchor;
                towLength = length;
            }
        }
        // For example, with a rope of 4, a distance of 3.95 is 0.05 short and takes over, while
        // 3.85 does not.
        if (tower != null && tightest > -TAUT_MARGIN) {
            // The rope moves the player; their own input is dropped.
            class_744 input = player.field_3913;
            // Zeroed so the player's own input adds no movement this tick.
            input.field_3907 = 0.0F;
            input.field_3905 = 0.0F;
            input.field_3910 = false;
            input.field_3909 = false;
            input.field_3908 = false;
            input.field_3906 = false;
            input.field_3904 = false;

            class_243 mount = LeashPhysics.motionOf(tower);
            player.method_18799(LeashPhysics.ropeVelocity(player.method_18798(),
                point, towAnchor, mount, towLength));
            player.method_38785();
            // A towed player is never also pulled toward the holder.
            return;
        }

        class_1297 holder = GenericLeash.holderOf(player);
        // No pull across levels or with pullEverything off.
        if (holder == null || holder.method_37908() != player.method_37908()
            || !LeashConfig.get().pullEverything) return;

        // pullStart stands in for the rope length in the general pull.
        player.method_18799(LeashPhysics.ropeVelocity(player.method_18798(),
            point, LeashPhysics.centre(holder),
            LeashPhysics.motionOf(holder), LeashPhysics.pullStart()));
    }
}
