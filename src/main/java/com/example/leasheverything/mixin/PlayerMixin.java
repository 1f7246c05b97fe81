package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.LeashInteractions;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hands a player's click on an entity to {@code LeashInteractions} before the
 * entity's own interaction; a click it handles goes no further.
 */
@Mixin(class_1657.class)
public abstract class PlayerMixin {

    @Inject(method = "interactOn", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$leadAnything(class_1297 target, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1269 result = LeashInteractions.onInteract((class_1657) (Object) this, target, hand);
        if (result != null) {
            cir.setReturnValue(result);
        }
    }
}
