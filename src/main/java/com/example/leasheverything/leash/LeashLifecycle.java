package com.example.leasheverything.leash;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.LeashableEntity;
import com.example.leasheverything.duck.MobConversionState;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1540;
import net.minecraft.class_1657;

/**
 * Cleanup when a leashed entity is removed from the world: whether its lead goes back to the
 * holder, and which carried extras need releasing.
 */
public final class LeashLifecycle {
    private LeashLifecycle() {}

    public static void onRemoved(class_1297 entity, class_1297.class_5529 reason) {
        // Client-side copies return here, so leash state changes only where field_9236 is false.
        if (entity.method_37908().field_9236) return;

        // Unloading keeps the leash; any other removal may hand the lead back.
        boolean unloading = reason == class_1297.class_5529.field_27000
            || reason == class_1297.class_5529.field_27001;

        // A carried block's light goes away unless the block is only unloading.
        if (!unloading && entity instanceof class_1540 carried) {
            CarriedEffects.removeLight(carried);
        }

        if (entity instanceof class_1308 mob) {
            // Nothing is handed back on unload, with the setting off, or when no leash is held.
            if (unloading || !LeashConfig.get().returnLeadWhenRemoved || !mob.method_5934()) return;

            // A mob in the middle of converting keeps its lead.
            if (mob instanceof MobConversionState converting && converting.leasheverything$getConversionHolder() != null) return;

            // The holder is captured before the detach call so the lead can still go back to it.
            class_1297 holder = mob.method_5933();
            mob.method_5932(true, false);
            Leashes.returnLead(mob, holder);
            return;
        }

        LeashableEntity state = (LeashableEntity) entity;
        class_1297 holder = state.leasheverything$getLeashHolder();
        if (holder == null) return;

        // Players lose the leash even when unloading; other entities keep theirs across an unload.
        if (unloading && !(entity instanceof class_1657)) return;

        state.leasheverything$setLeashHolder(null);
        state.leasheverything$setPendingLeash(null);
        // Players always get the lead back, whatever returnLeadWhenRemoved says.
        if (LeashConfig.get().returnLeadWhenRemoved || entity instanceof class_1657) {
            Leashes.returnLead(entity, holder);
        }
    }
}
