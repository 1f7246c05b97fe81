/*
 * Calls LeashKeys.handle with the game instance at the head of every handleKeybinds call, before
 * vanilla processes its own bindings. Nothing here cancels the vanilla handling that follows.
 */
package com.example.leasheverything.mixin.client;

import com.example.leasheverything.client.LeashKeys;

import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets {@link LeashKeys} handle its key bindings before vanilla's own.
 */
@Mixin(class_310.class)
public abstract class MinecraftMixin {

	@Inject(method = "handleKeybinds", at = @At("HEAD"))
	private void leasheverything$handleKeys(CallbackInfo ci) {
		LeashKeys.handle((class_310) (Object) this);
	}
}
