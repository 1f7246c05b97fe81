package com.example.leasheverything.mixin.client;

import com.example.leasheverything.client.ClientFooting;
import com.example.leasheverything.client.ClientRope;

import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Runs the client rope handling right after the movement input has been read,
 * and the footing handling at the end of the player's movement step.
 */
@Mixin(class_746.class)
public abstract class LocalPlayerMixin {

	/**
	 * Shifted after Input.tick, so the rope sees this tick's movement input before the rest of
	 * aiStep uses it.
	 */
	@Inject(method = "aiStep", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
			target = "Lnet/minecraft/client/player/Input;tick(ZF)V"))
	private void leasheverything$rope(CallbackInfo ci) {
		ClientRope.tick((class_746) (Object) this);
	}

	/**
	 * TAIL: footing runs once the player's movement for this step is done.
	 */
	@Inject(method = "aiStep", at = @At("TAIL"))
	private void leasheverything$footing(CallbackInfo ci) {
		ClientFooting.tick((class_746) (Object) this);
	}
}
