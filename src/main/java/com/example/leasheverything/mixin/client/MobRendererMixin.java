/*
 * Cancels the mob renderer's renderLeash at its head, so vanilla's leash line is never drawn. The
 * rope is drawn instead by EntityRenderDispatcherMixin through RopeRenderer.
 */
package com.example.leasheverything.mixin.client;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_927;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Turns off vanilla's leash renderer; we draw our own (see RopeRenderer).
 */
@Mixin(class_927.class)
public abstract class MobRendererMixin {

	@Inject(method = "renderLeash", at = @At("HEAD"), cancellable = true)
	private void leasheverything$skipVanillaRope(class_1308 mob, float partialTick, class_4587 poseStack,
			class_4597 buffers, class_1297 holder, CallbackInfo ci) {
		// There is no condition: the leash is skipped for every mob, whatever its holder.
		ci.cancel();
	}
}
