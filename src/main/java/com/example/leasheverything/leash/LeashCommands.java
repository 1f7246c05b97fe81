/*
 * Registers the /leasheverything command tree with Brigadier and routes each literal to
 * LeashTowing or LeashInteractions, using the player from the source's method_9207. release and
 * release towed report a count back to the player and return it as the command result, while tow
 * on and tow off always return 1.
 */
package com.example.leasheverything.leash;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

/** {@code /leasheverything}: the handful of leash actions a player has no
 * gesture for. */
public final class LeashCommands {
    /** Releases everything the player holds. */
    public static final String RELEASE_ALL = "leasheverything release";
    /** Releases everything being towed. */
    public static final String RELEASE_TOWED = "leasheverything release towed";
    /** Switches towing on. */
    public static final String TOW_ON = "leasheverything tow on";
    /** Switches towing off. */
    public static final String TOW_OFF = "leasheverything tow off";

    private LeashCommands() {}

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // release executes on its own and also parents towed, so both /leasheverything release and
        // /leasheverything release towed are complete commands; tow needs on or off.
        dispatcher.register(class_2170.method_9247("leasheverything")
                .then(class_2170.method_9247("release")
                        .executes(ctx -> release(ctx.getSource().method_9207()))
                        .then(class_2170.method_9247("towed")
                                .executes(ctx -> releaseTowed(ctx.getSource().method_9207()))))
                .then(class_2170.method_9247("tow")
                        .then(class_2170.method_9247("on")
                                .executes(ctx -> hold(ctx.getSource().method_9207(), true)))
                        .then(class_2170.method_9247("off")
                                .executes(ctx -> hold(ctx.getSource().method_9207(), false)))));
    }

    private static int hold(class_3222 player, boolean on) {
        LeashTowing.hold(player, on);
        // Returns 1 whatever LeashTowing.hold did, so the command always counts as one success.
        return 1;
    }

    private static int releaseTowed(class_3222 player) {
        int released = LeashInteractions.releaseTowed(player);
        // A count above zero picks the key that takes the number as an argument; for example, 3
        // released sends leasheverything.release.towed with 3. Zero picks the key with no
        // argument.
        if (released > 0) {
            player.method_7353(class_2561.method_43469(
                    "leasheverything.release.towed", released), true);
        } else {
            player.method_7353(class_2561.method_43471(
                    "leasheverything.release.none_towed"), true);
        }
        // The command result is the number released, so it is 0 when nothing was towed.
        return released;
    }

    private static int release(class_3222 player) {
        int released = LeashInteractions.releaseAll(player);
        if (released > 0) {
            player.method_7353(class_2561.method_43469(
                    "leasheverything.release.done", released), true);
        } else {
            player.method_7353(class_2561.method_43471(
                    "leasheverything.release.none"), true);
        }
        // Works like releaseTowed, but counts everything the player holds.
        return released;
    }
}
