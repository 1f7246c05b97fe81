package com.example.leasheverything.mixin.client;

import com.example.leasheverything.block.CarriedLightBlock;
import com.example.leasheverything.client.ClientCarriedBlocks;
import com.example.leasheverything.client.ParticleOffset;

import javax.annotation.Nullable;

import net.minecraft.class_2338;
import net.minecraft.class_2388;
import net.minecraft.class_2394;
import net.minecraft.class_2680;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Block particles made with the mod's own {@link CarriedLightBlock} state are
 * created with the real carried block's state instead, and its break particles
 * are skipped. Every particle's position goes through {@link ParticleOffset}.
 */
@Mixin(class_702.class)
public abstract class ParticleEngineMixin {

	/**
	 * Called with the swapped options; its result, which may be null, is returned as is.
	 */
	@Shadow
	@Nullable
	public abstract class_703 method_3056(
			class_2394 options, double x, double y, double z, double xa, double ya, double za);

	/**
	 * Swap a carried light block's particle for one of the real block at that
	 * position; with no carried block there, no particle is made.
	 */
	@Inject(method = "createParticle", at = @At("HEAD"), cancellable = true)
	private void leasheverything$carriedBlockParticles(class_2394 options, double x, double y, double z,
			double xSpeed, double ySpeed, double zSpeed,
			CallbackInfoReturnable<class_703> cir) {
		// Only block particles whose state is the carried light block are swapped; all other
		// particles pass through unchanged.
		if (options instanceof class_2388 block
				&& block.method_10278().method_26204() instanceof CarriedLightBlock) {
			class_2680 real = ClientCarriedBlocks.stateAt(x, y, z);
			// A null return value means no particle is made, so the light block's own particle
			// never shows.
			cir.setReturnValue(real == null ? null
					: method_3056(leasheverything$of(block, real), x, y, z, xSpeed, ySpeed, zSpeed));
			// Setting the return value has already cancelled the call; this return only ends the
			// handler.
			return;
		}
	}

	/** A copy of {@code like} with its block state swapped for {@code state}. */
	private static class_2388 leasheverything$of(class_2388 like, class_2680 state) {
		// Keeps the particle type of like, so only the block state changes.
		return new class_2388(like.method_10295(), state);
	}

	/** Skip break particles for the mod's carried light block. */
	@Inject(method = "destroy", at = @At("HEAD"), cancellable = true)
	private void leasheverything$carriedBlockBreaks(class_2338 pos, class_2680 state, CallbackInfo ci) {
		// Break particles for this block are dropped outright, not swapped for the carried block.
		if (state.method_26204() instanceof CarriedLightBlock) ci.cancel();
	}

	/**
	 * Ordinals 0 to 2 are the x, y and z doubles; the speed arguments are left unchanged.
	 */
	@ModifyVariable(method = "createParticle", at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private double leasheverything$particleX(double x) { return ParticleOffset.x(x); }

	@ModifyVariable(method = "createParticle", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private double leasheverything$particleY(double y) { return ParticleOffset.y(y); }

	@ModifyVariable(method = "createParticle", at = @At("HEAD"), argsOnly = true, ordinal = 2)
	private double leasheverything$particleZ(double z) { return ParticleOffset.z(z); }
}
