package com.example.leasheverything.leash;

import java.util.Objects;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_4095;
import net.minecraft.class_4140;
import net.minecraft.class_5354;
import net.minecraft.class_7260;

/// Pet mode for a leashed mob: it stops treating its holder as an enemy.
public final class PetMode {
    private PetMode() {}

    /** Clears the mob's target, brain memories and anger aimed at a living holder. */
    public static void calm(class_1308 mob, class_1297 holder) {
        // Only a living holder can be an enemy to clear; anything else leaves the mob untouched.
        if (!(holder instanceof class_1309 keeper)) return;
        if (mob.method_5968() == keeper) {
            mob.method_5980(null);
        }
        class_4095<?> brain = mob.method_18868();
        // The memory is checked for presence before it is read. This one is compared by entity
        // identity, the next by uuid.
        if (brain.method_18896(class_4140.field_22355)
            && brain.method_18904(class_4140.field_22355).orElse(null) == keeper) {
            brain.method_18875(class_4140.field_22355);
        }
        if (brain.method_18896(class_4140.field_22333)
            && Objects.equals(brain.method_18904(class_4140.field_22333).orElse(null), keeper.method_5667())) {
            brain.method_18875(class_4140.field_22333);
        }
        // Anger is reset only when it is aimed at the keeper's uuid.
        if (mob instanceof class_5354 neutral && keeper.method_5667().equals(neutral.method_29508())) {
            neutral.method_29922();
        }
        if (mob instanceof class_7260 warden) {
            warden.method_42211(keeper);
        }
    }

    /** Whether `target` is the one holding the mob's leash. */
    public static boolean protects(class_1308 mob, class_1309 target) {
        // A null target is never protected; the holder is matched by identity.
        return target != null && mob.method_5933() == target;
    }
}
