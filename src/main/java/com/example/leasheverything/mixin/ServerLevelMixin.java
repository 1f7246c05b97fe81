/*
 * After the server level ticks an entity that is not riding anything, hands that entity to
 * GenericLeash.serverTick so the generic leash logic runs on the server each tick.
 */
package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1297;
import net.minecraft.class_3218;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the generic leash tick for every non-passenger entity after its own tick.
 */
@Mixin(class_3218.class)
public abstract class ServerLevelMixin {

    /**
     * Injected at TAIL, so the leash step sees the entity after its own update for this tick
     * rather than before it.
     */
    @Inject(method = "tickNonPassenger", at = @At(value = "TAIL"))
    private void leasheverything$tickLeash(class_1297 entity, CallbackInfo ci) {
        GenericLeash.serverTick(entity);
    }
}
