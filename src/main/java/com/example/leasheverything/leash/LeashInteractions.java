package com.example.leasheverything.leash;

import com.example.leasheverything.config.LeashConfig;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1508;
import net.minecraft.class_1532;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;

/**
 * Click-to-lead, reel-and-rehitch and fence knots for non-mob entities.
 */
public final class LeashInteractions {
    private LeashInteractions() {}

    /**
     * Vanilla lead-click handling, generalised. Returns null when the click is
     * not handled here.
     */
    @Nullable
    public static class_1269 onInteract(class_1657 player, class_1297 target, class_1268 hand) {
        // A player for whom method_7325 is true gets no handling here.
        if (player.method_7325()) return null;

        // A click on a dragon part counts as a click on the dragon.
        if (target instanceof class_1508 part) target = part.field_7007;
        class_1937 level = player.method_37908();

        // Towing takes the click before any lead checks; with field_9236 set it answers field_5812
        // without asking LeashTowing.
        if (LeashConfig.get().towing && LeashTowing.towing(player)) {
            if (level.field_9236) return class_1269.field_5812;
            if (player instanceof class_3222 server
                    && LeashTowing.onEntity(server, target)) return class_1269.field_21466;
        }

        // A class_1308 is never led by this method.
        if (target instanceof class_1308) return null;

        class_1799 inHand = player.method_5998(hand);
        class_1297 holder = GenericLeash.holderOf(target);

        // Detach comes first so the old lead drops and a carried block is released before the new
        // holder takes hold.
        if (holder != null && holder != player && inHand.method_31574(class_1802.field_8719)) {
            // Reel-and-rehitch: the old lead drops, the new one binds.
            if (!level.field_9236) {
                GenericLeash.detach(target, true, true);
                GenericLeash.attach(target, player, true);
                if (target instanceof class_1540 block && CarriedBlocks.isCarried(block)) CarriedBlocks.takeHold(block, level.method_8409());
                LeadThrow.thrown(target, player);
                // A player with field_7477 set keeps the lead item.
                if (!player.method_31549().field_7477) inHand.method_7934(1);
                level.method_8396(null, target.method_24515(), class_3417.field_15062, class_3419.field_15248, 1.0F, 1.0F);
            }
            return class_1269.method_29236(level.field_9236);
        }

        // A bond held by someone else, clicked without a lead, is left alone; the player's own is
        // undone, dropping a lead only without field_7477.
        if (holder != null) {
            if (holder != player) return null;
            if (!level.field_9236) GenericLeash.detach(target, true, !player.method_31549().field_7477);
            return class_1269.method_29236(level.field_9236);
        }

        // A player can never lead themselves.
        if (inHand.method_31574(class_1802.field_8719) && target != player && GenericLeash.canLeash(target)) {
            if (!level.field_9236) {
                GenericLeash.attach(target, player, true);
                if (target instanceof class_1540 block && CarriedBlocks.isCarried(block)) CarriedBlocks.takeHold(block, level.method_8409());
                LeadThrow.thrown(target, player);
                if (!player.method_31549().field_7477) inHand.method_7934(1);
                level.method_8396(null, target.method_24515(), class_3417.field_15062, class_3419.field_15248, 1.0F, 1.0F);
            }
            return class_1269.method_29236(level.field_9236);
        }

        return null;
    }

    /**
     * Binds everything the player holds nearby to a knot on the fence at
     * {@code pos}.
     *
     * @return whether anything was bound
     */
    public static boolean bindHeldToFence(class_1657 player, class_1937 level, class_2338 pos) {
        List<class_1297> held = heldNonMobsNear(player, level, pos);
        if (held.isEmpty()) return false;
        // The knot is only made once something is held, so a click with nothing held leaves no
        // knot behind.
        class_1532 knot = class_1532.method_6932(level, pos);
        knot.method_6894();
        for (class_1297 entity : held) {
            GenericLeash.attach(entity, knot, true);
        }
        return true;
    }

    /**
     * A click on a knot. If the player is holding anything nearby, bind it to
     * the knot. Otherwise, in creative mode, the knot's non-mob leads are
     * released without dropping leads.
     */
    @Nullable
    public static class_1269 onKnotInteract(class_1532 knot, class_1657 player) {
        class_1937 level = knot.method_37908();
        if (level.field_9236) return null;

        List<class_1297> held = heldNonMobsNear(player, level, knot.method_6896());
        if (!held.isEmpty()) {
            for (class_1297 entity : held) GenericLeash.attach(entity, knot, true);
            // Mobs the player leads are hitched to the same knot.
            class_238 box = new class_238(knot.method_6896()).method_1014(7.0D);
            // Same 7.0 reach as heldNonMobsNear.
            for (class_1308 mob : level.method_8390(class_1308.class, box, m -> m.method_5933() == player)) {
                mob.method_5954(knot, true);
            }
            return class_1269.field_21466;
        }

        class_238 box = new class_238(knot.method_6896()).method_1014(7.0D);
        // Release only applies with field_7477 set and while none of the player's class_1308 are
        // near.
        if (player.method_31549().field_7477
                && level.method_8390(class_1308.class, box, m -> m.method_5933() == player).isEmpty()) {
            for (class_1297 entity : level.method_8333(knot, box,
                    e -> !(e instanceof class_1308) && GenericLeash.holderOf(e) == knot)) {
                GenericLeash.detach(entity, true, false);
            }
        }
        // Null even after releasing, so the click still counts as not handled here.
        return null;
    }

    /**
     * Releases everything the player holds and hands the leads back.
     *
     * @return how many entities were released
     */
    public static int releaseAll(class_3222 player) {
        // Collected first and released afterwards, so no bond changes while the entity list is
        // walked.
        List<class_1297> held = new ArrayList<>();
        for (class_1297 entity : player.method_51469().method_27909()) {
            if (entity == player) continue;
            if (Leashes.holderOf(entity) == player) held.add(entity);
        }
        for (class_1297 entity : held) {
            if (entity instanceof class_1308 mob) {
                // A class_1308 goes through its own method, others through detach without a drop;
                // leads come back in one stack below.
                mob.method_5932(true, false);
            } else {
                GenericLeash.detach(entity, true, false);
            }
        }
        dropLeads(player, held.size());
        return held.size();
    }

    /**
     * Releases everything towed: entities held by something other than a
     * player or a knot still standing on a fence. Leads are handed back by
     * count, same as {@link #releaseAll}.
     *
     * @return how many entities were released
     */
    public static int releaseTowed(class_3222 player) {
        List<class_1297> towed = new ArrayList<>();
        for (class_1297 entity : player.method_51469().method_27909()) {
            class_1297 holder = Leashes.holderOf(entity);
            // Anything a player holds, this one included, is not towed.
            if (holder == null || holder instanceof class_1657) continue;
            // A knot whose block still has class_3481.field_16584 is hitched, not towed.
            if (holder instanceof class_1532 knot
                    && player.method_51469().method_8320(knot.method_6896()).method_26164(class_3481.field_16584)) continue;
            towed.add(entity);
        }
        for (class_1297 entity : towed) {
            if (entity instanceof class_1308 mob) {
                mob.method_5932(true, false);
            } else {
                GenericLeash.detach(entity, true, false);
            }
        }
        dropLeads(player, towed.size());
        return towed.size();
    }

    private static void dropLeads(class_3222 player, int count) {
        // Nothing is handed back for a zero count or with field_7477 set.
        if (count <= 0 || player.method_31549().field_7477) return;
        class_1799 leads = new class_1799(class_1802.field_8719, count);
        // When method_7394 returns false the stack goes to method_7328 instead.
        if (!player.method_31548().method_7394(leads)) player.method_7328(leads, false);
    }

    private static List<class_1297> heldNonMobsNear(class_1657 player, class_1937 level, class_2338 pos) {
        class_238 box = new class_238(pos).method_1014(7.0D);
        // Mobs are left out; only non-mob entities this player holds are returned.
        return level.method_8333(player, box, e -> !(e instanceof class_1308)
                && GenericLeash.holderOf(e) == player);
    }
}
