package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.LeashPhysics;

import net.minecraft.class_1510;
import net.minecraft.class_1521;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** A leashed dragon flies where {@code LeashPhysics} says instead of where its phase would take it. */
@Mixin(class_1510.class)
public abstract class EnderDragonMixin {

    @Redirect(method = "aiStep", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/boss/enderdragon/phases/DragonPhaseInstance;getFlyTargetLocation()Lnet/minecraft/world/phys/Vec3;"))
    private class_243 leasheverything$circleHolder(class_1521 phase) {
        return LeashPhysics.dragonTarget((class_1510) (Object) this, phase.method_6851());
    }
}
