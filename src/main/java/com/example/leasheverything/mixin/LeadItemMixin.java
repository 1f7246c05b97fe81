package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.leash.LeashInteractions;

import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1804;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Extends the lead item itself: it can lift blocks, and binding to a fence
 * also ties whatever else the player holds.
 */
@Mixin(class_1804.class)
public abstract class LeadItemMixin {

    /** Lift a block with the lead when {@code CarriedBlocks} takes the click. */
    @Inject(
            method = "useOn",
            at = @At(value = "HEAD"),
            cancellable = true)
    private void leasheverything$liftBlock(class_1838 context, CallbackInfoReturnable<class_1269> cir) {
        // A null result means CarriedBlocks did not take the click, and vanilla's useOn then runs
        // as usual.
        class_1269 lifted = CarriedBlocks.tryLift(context);
        if (lifted != null) {
            cir.setReturnValue(lifted);
        }
    }

    /** After vanilla binds the player's mobs, also tie anything else the player holds to the fence. */
    @Inject(method = "bindPlayerMobs", at = @At(value = "RETURN"), cancellable = true)
    private static void leasheverything$bindEverything(
            class_1657 player, class_1937 level, class_2338 pos, CallbackInfoReturnable<class_1269> cir) {
        // Runs at RETURN, after vanilla has tied the player's mobs. A true result replaces
        // vanilla's answer with field_5812 even when vanilla bound nothing.
        if (LeashInteractions.bindHeldToFence(player, level, pos)) {
            cir.setReturnValue(class_1269.field_5812);
        }
    }
}
