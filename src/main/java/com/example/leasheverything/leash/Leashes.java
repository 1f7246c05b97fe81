package com.example.leasheverything.leash;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;

public final class Leashes {
    private Leashes() {}

    @Nullable
    public static class_1297 holderOf(class_1297 entity) {
        // Mobs report their own holder; every other entity goes through GenericLeash.
        if (entity instanceof class_1308 mob) return mob.method_5933();
        return GenericLeash.holderOf(entity);
    }

    public static List<class_1297> heldBy(class_1297 holder, double range) {
        // The holder itself is left out of the search, and holders are matched by identity.
        return holder.method_37908().method_8333(holder, holder.method_5829().method_1014(range),
            e -> holderOf(e) == holder);
    }

    /** Mobs get vanilla's own leash call; everything else goes through {@link GenericLeash}. */
    public static void attach(class_1297 entity, class_1297 holder) {
        if (entity instanceof class_1308 mob) {
            mob.method_5954(holder, true);
        } else {
            GenericLeash.attach(entity, holder, true);
        }
    }

    /// Whether tying `entity` to `newHolder` would close a ring, following at most 64 holders.
    public static boolean wouldCycle(class_1297 entity, class_1297 newHolder) {
        class_1297 node = newHolder;
        // Walks up from newHolder. Example: B is held by A; tying A to B visits B, then
        // holderOf(B) = A, which is the entity, so true. Chains past 64 links count as no ring.
        for (int i = 0; i < 64 && node != null; i++, node = holderOf(node)) {
            if (node == entity) return true;
        }
        return false;
    }

    /**
     * Gives the lead back when a tether ends: into the inventory of a living player holder
     * (nothing in creative, dropped if the inventory is full), otherwise dropped at the
     * leashed entity.
     */
    public static void returnLead(class_1297 leashed, @Nullable class_1297 holder) {
        // A dead player holder falls through, and the lead drops at the leashed entity.
        if (holder instanceof class_1657 player && player.method_5805()) {
            if (player.method_31549().field_7477) return;
            class_1799 lead = new class_1799(class_1802.field_8719);
            // If the inventory refuses the stack, the player drops it instead.
            if (!player.method_31548().method_7394(lead)) {
                player.method_7328(lead, false);
            }
            return;
        }
        leashed.method_5706(class_1802.field_8719);
    }
}
