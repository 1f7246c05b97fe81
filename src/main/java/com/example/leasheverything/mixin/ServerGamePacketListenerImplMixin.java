package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.LeashPhysics;

import net.minecraft.class_3222;
import net.minecraft.class_3244;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Keeps a towed player from being kicked for flying: the above-ground tick
 * counter is held at zero while they are towed.
 */
@Mixin(class_3244.class)
public abstract class ServerGamePacketListenerImplMixin {

    @Shadow
    public class_3222 field_14140;

    @Shadow
    private int field_14138;

    /**
     * Reset at the head of every tick, so the counter cannot build up while the player is towed.
     * It starts counting again once towing ends.
     */
    @Inject(method = "tick", at = @At(value = "HEAD"))
    private void leasheverything$noFlyingKickWhileTowed(CallbackInfo ci) {
        if (LeashPhysics.isTowed(this.field_14140)) {
            this.field_14138 = 0;
        }
    }
}
