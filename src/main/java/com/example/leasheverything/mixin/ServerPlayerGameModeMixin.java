package com.example.leasheverything.mixin;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.leash.LeashTowing;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_3222;
import net.minecraft.class_3225;
import net.minecraft.class_3965;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Routes a block click to {@code LeashTowing} before vanilla acts.
 *
 * <p>With towing enabled and the player towing, a click that
 * {@code LeashTowing} handles skips the normal block use; anything else is
 * left to the normal interaction path.
 */
@Mixin(class_3225.class)
public abstract class ServerPlayerGameModeMixin {

    /**
     * onBlock is called only when towing is enabled and the player is towing. Any early return
     * leaves vanilla's useItemOn untouched. A true result skips it and answers field_21466.
     */
    @Inject(method = "useItemOn", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$towToBlock(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand,
            class_3965 hit, CallbackInfoReturnable<class_1269> cir) {
        if (!LeashConfig.get().towing || !LeashTowing.towing(player)
                || !LeashTowing.onBlock(player, hit.method_17777())) {
            return;
        }
        cir.setReturnValue(class_1269.field_21466);
    }
}
