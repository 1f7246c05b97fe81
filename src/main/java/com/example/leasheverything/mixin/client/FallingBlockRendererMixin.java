/*
 * Intercepts the falling-block renderer at the head of render. A carried block is drawn by
 * CarriedBlockRenderer and the vanilla body is cancelled. A block that is not carried, or a part
 * drawn while CarriedBlockRenderer is working, runs the vanilla code unchanged.
 */
package com.example.leasheverything.mixin.client;

import com.example.leasheverything.client.CarriedBlockRenderer;
import com.example.leasheverything.leash.CarriedBlocks;

import net.minecraft.class_1540;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_901;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Carried blocks are drawn by {@link CarriedBlockRenderer}; the ghost parts it
 * hands back to this renderer draw the vanilla way.
 */
@Mixin(class_901.class)
public abstract class FallingBlockRendererMixin {

	@Inject(method = "render", at = @At("HEAD"), cancellable = true)
	private void leasheverything$renderCarried(class_1540 block, float entityYaw, float partialTick,
			class_4587 poseStack, class_4597 buffers, int packedLight, CallbackInfo ci) {
		// The isDrawingPart check stops a part that CarriedBlockRenderer passes back to this
		// renderer from being routed to it again.
		if (CarriedBlockRenderer.isDrawingPart() || !CarriedBlocks.isCarried(block)) return;
		CarriedBlockRenderer.render((class_901) (Object) this, block, entityYaw, partialTick, poseStack, buffers, packedLight);
		// Cancelling after the custom draw keeps vanilla from drawing the same block a second
		// time.
		ci.cancel();
	}
}
