package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.GenericLeash;

import java.util.function.Consumer;

import net.minecraft.class_1297;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_3222;
import net.minecraft.class_3231;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Adds the generic leash to the pairing data sent to a player who starts
 * tracking an entity.
 */
@Mixin(class_3231.class)
public abstract class ServerEntityMixin {

    @Shadow
    @Final
    private class_1297 field_14049;

    /** Send the leash for anyone who starts tracking the entity. */
    @Inject(method = "sendPairingData", at = @At(value = "TAIL"))
    private void leasheverything$sendLeash(class_3222 player, Consumer<class_2596<class_2602>> sender,
            CallbackInfo ci) {
        // At TAIL, after everything vanilla sends for the pairing. This runs for every tracked
        // entity, and GenericLeash.sendPairing decides whether anything is sent.
        GenericLeash.sendPairing(this.field_14049, sender);
    }
}
