package com.example.leasheverything.leash;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1532;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

/** A player towing a train: while the tow input is held, each entity leashed to the player
 *  within reach gets tied to whatever is clicked next - an entity, or a knot on a clicked
 *  block. An entity not yet leashed can be picked first and then tied to the next click.
 *  {@link Leashes#wouldCycle} blocks loops. */
public final class LeashTowing {
    /** How long a press of the tow input stays live without being refreshed. */
    private static final int HOLD_TICKS = 60;
    /** How long a picked entity waits for the next click before it is forgotten. */
    private static final int PICKED_TICKS = 30 * 20;
    /**
     * Reach handed to Leashes.heldBy when gathering the entities this player holds.
     */
    private static final double TOW_RADIUS = 10.0;

    /** Player uuid -> game time the press expires. */
    private static final Map<UUID, Long> holding = new HashMap<>();
    /** The waiting side: the next entity or block clicked is joined to it. */
    private static final Map<UUID, Picked> picked = new HashMap<>();

    /**
     * Holds the entity's int id rather than the entity, and it is resolved through the level on
     * use, so an entity that is gone comes back null.
     */
    private record Picked(int entity, long until) {}

    /** The local tow input state, used on the client side. */
    private static boolean held;

    private LeashTowing() {}

    /**
     * One flag for the whole local side, not kept per player.
     */
    public static void setHeld(boolean down) {
        held = down;
    }

    public static boolean isHeld() {
        return held;
    }

    /**
     * Each press pushes expiry to now + 60 ticks, so a release that never arrives still ends
     * towing about three seconds later.
     */
    public static void hold(class_3222 player, boolean down) {
        if (down) {
            holding.put(player.method_5667(), player.method_37908().method_8510() + HOLD_TICKS);
        } else {
            holding.remove(player.method_5667());
        }
    }

    public static boolean towing(class_1657 player) {
        // When the level's field_9236 is set, the local flag answers and the per-player map is not
        // read.
        if (player.method_37908().field_9236) return held;
        Long until = holding.get(player.method_5667());
        // Expiry is inclusive: still towing on the tick equal to `until`.
        return until != null && until >= player.method_37908().method_8510();
    }

    /** An entity was clicked. Returns true when the click was consumed. */
    public static boolean onEntity(class_3222 player, class_1297 target) {
        // Clicking yourself is never consumed.
        if (target == player) return false;
        // Held entities win over a pending pick, and tieHeld clears that pick.
        if (tieHeld(player, target)) return true;
        // The pick is removed even when expired or dead, so any entity click ends it.
        class_1297 waiting = takePicked(player);
        if (waiting != null) {
            // Clicking the picked entity a second time cancels the pick.
            if (waiting == target) {
                say(player, "leasheverything.towing.unpicked", waiting.method_5476());
                return true;
            }
            return tie(player, waiting, target);
        }
        // An entity already tied to a non-player holder is loosened rather than picked.
        class_1297 holder = Leashes.holderOf(target);
        if (holder != null) {
            // Leashed to a player: not handled here.
            if (holder instanceof class_1657) return false;
            loose(player, target);
            return true;
        }
        if (!canTow(player, target)) return false;
        // Replaces any earlier pick of this player; it lapses 600 ticks (30 s) from now.
        picked.put(player.method_5667(), new Picked(target.method_5628(), player.method_37908().method_8510() + PICKED_TICKS));
        player.method_37908().method_8396(null, target.method_24515(), class_3417.field_15062, class_3419.field_15248, 0.6F, 1.4F);
        say(player, "leasheverything.towing.picked", target.method_5476());
        return true;
    }

    /** A block was clicked: the entities held by the player, or else the picked one, are tied
     *  to a knot on it. */
    public static boolean onBlock(class_3222 player, class_2338 pos) {
        class_1937 level = player.method_37908();
        List<class_1297> mine = towable(player, null);
        // The pick is only used when nothing is held; otherwise it is dropped below without being
        // tied.
        class_1297 waiting = mine.isEmpty() ? takePicked(player) : null;
        if (mine.isEmpty() && waiting == null) return false;
        // No knot is made unless something will be tied to it.
        class_1532 knot = class_1532.method_6932(level, pos);
        knot.method_6894();
        if (waiting != null) return tie(player, waiting, knot);
        picked.remove(player.method_5667());
        for (class_1297 entity : mine) Leashes.attach(entity, knot);
        say(player, "leasheverything.towing.tied", mine.size(), knot.method_5476());
        return true;
    }

    /** Entities you can still join to a new holder: leashed to you, in reach, not the holder
     *  itself, and not a loop. */
    private static List<class_1297> towable(class_3222 player, @Nullable class_1297 newHolder) {
        List<class_1297> mine = Leashes.heldBy(player, TOW_RADIUS);
        // With a null holder (block click) neither filter applies, so every held entity in reach
        // stays.
        mine.removeIf(e -> e == newHolder || (newHolder != null && Leashes.wouldCycle(e, newHolder)));
        return mine;
    }

    private static boolean tieHeld(class_3222 player, class_1297 newHolder) {
        List<class_1297> mine = towable(player, newHolder);
        if (mine.isEmpty()) return false;
        for (class_1297 entity : mine) Leashes.attach(entity, newHolder);
        player.method_37908().method_8396(null, newHolder.method_24515(), class_3417.field_15062, class_3419.field_15248, 1.0F, 1.0F);
        picked.remove(player.method_5667());
        say(player, "leasheverything.towing.tied", mine.size(), newHolder.method_5476());
        return true;
    }

    private static boolean tie(class_3222 player, class_1297 towed, class_1297 newHolder) {
        // Self-ties and rings are refused but the click is still consumed; the pick is already
        // gone, so the entity must be picked again.
        if (towed == newHolder || Leashes.wouldCycle(towed, newHolder)) {
            say(player, "leasheverything.towing.ring");
            return true; // consumed either way
        }
        // A mob still tethered is let go first through the same call loose uses, here with false
        // as the second argument.
        if (towed instanceof class_1308 mob && mob.method_5934()) mob.method_5932(true, false);
        Leashes.attach(towed, newHolder);
        player.method_37908().method_8396(null, newHolder.method_24515(), class_3417.field_15062, class_3419.field_15248, 1.0F, 1.0F);
        say(player, "leasheverything.towing.follows", towed.method_5476(), newHolder.method_5476());
        return true;
    }

    private static void loose(class_3222 player, class_1297 target) {
        if (target instanceof class_1308 mob) {
            // The second argument is true only outside creative, in line with returnLead giving
            // nothing back in creative.
            mob.method_5932(true, !player.method_31549().field_7477);
        } else {
            GenericLeash.detach(target, true, !player.method_31549().field_7477);
        }
        player.method_37908().method_8396(null, target.method_24515(), class_3417.field_15184, class_3419.field_15248, 1.0F, 1.0F);
        say(player, "leasheverything.towing.loose", target.method_5476());
    }

    @Nullable
    private static class_1297 takePicked(class_3222 player) {
        Picked waiting = picked.remove(player.method_5667());
        if (waiting == null) return null;
        class_1297 entity = player.method_51469().method_8469(waiting.entity());
        // A dead, missing or expired pick yields null, and the pick stays removed.
        if (entity == null || !entity.method_5805() || waiting.until() < player.method_37908().method_8510()) return null;
        return entity;
    }

    private static boolean canTow(class_3222 player, class_1297 target) {
        // Knots are never towed themselves, only tied to.
        if (target instanceof class_1532) return false;
        return target instanceof class_1308 mob ? LeashRules.canLeash(mob, player) : GenericLeash.canLeash(target);
    }

    private static void say(class_3222 player, String key, Object... args) {
        player.method_7353(class_2561.method_43469(key, args), true);
    }
}
