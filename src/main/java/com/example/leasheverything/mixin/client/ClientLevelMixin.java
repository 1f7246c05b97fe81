/*
 * Hooks the client level's entity ticking, ambient animation and local sounds into the mod's
 * client helpers. ClientCarriedBlocks.startTick runs once at the head of tickEntities. Then, after
 * each non-passenger entity ticks, the hooks run rope gliding, carried-block upkeep for
 * falling-block entities, rope animation and tumbling. Local sound coordinates are shifted by
 * ParticleOffset, the same way particle coordinates are.
 */
package com.example.leasheverything.mixin.client;

import com.example.leasheverything.client.CarriedBlockRenderer;
import com.example.leasheverything.client.ClientCarriedBlocks;
import com.example.leasheverything.client.ClientTumble;
import com.example.leasheverything.client.ParticleOffset;
import com.example.leasheverything.client.RopeAnimations;
import com.example.leasheverything.duck.RopeState;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_5819;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyVariable;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Client-side ticking for leashed entities and carried blocks, their ambient
 * particles, and the offset for locally played sounds.
 */
@Mixin(class_638.class)
public abstract class ClientLevelMixin {

	/** Start of the client's entity tick. */
	@Inject(method = "tickEntities", at = @At("HEAD"))
	private void leasheverything$startTick(CallbackInfo ci) {
		// Runs at the head of tickEntities, so it runs before the per-entity hook below fires for
		// any entity in that call.
		ClientCarriedBlocks.startTick();
	}

	/**
	 * At TAIL, this runs after vanilla has ticked the entity, and it runs for every non-passenger
	 * entity, not only leashed ones.
	 */
	@Inject(method = "tickNonPassenger", at = @At("TAIL"))
	private void leasheverything$glideLeashed(class_1297 entity, CallbackInfo ci) {
		((RopeState) entity).leasheverything$glideTick();
		// The carried-block steps run only for falling-block entities, in this order: orientation,
		// then the carried-block tick, then the debug trace.
		if (entity instanceof class_1540 block) {
			CarriedBlockRenderer.tickOrientation(block);
			ClientCarriedBlocks.tick(block);
			CarriedBlockRenderer.debugTrace(block);
		}
		// Rope animation and tumbling run for every entity, after any carried-block steps.
		RopeAnimations.tick(entity);
		ClientTumble.tick(entity);
	}

	/** Also drive our carried blocks' ambient particles. */
	@Inject(method = "doAnimateTick", at = @At("TAIL"))
	private void leasheverything$animateCarried(int x, int y, int z, int range, class_5819 random,
												@Nullable class_2248 marker, class_2338.class_2339 pos,
												CallbackInfo ci) {
		// Passes this level, the mutable position that doAnimateTick was given, and its random
		// source.
		ClientCarriedBlocks.animate((class_638) (Object) this, pos, random);
	}

	// Locally played sounds get the same position offset as particles.
	@ModifyVariable(method = "playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;"
			+ "Lnet/minecraft/sounds/SoundSource;FFZ)V", at = @At("HEAD"), argsOnly = true, ordinal = 0)
	private double leasheverything$soundX(double x) {
		// Ordinals 0, 1 and 2 pick the first, second and third double parameters (x, y and z), and
		// each one is replaced before vanilla reads it.
		return ParticleOffset.x(x);
	}

	@ModifyVariable(method = "playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;"
			+ "Lnet/minecraft/sounds/SoundSource;FFZ)V", at = @At("HEAD"), argsOnly = true, ordinal = 1)
	private double leasheverything$soundY(double y) {
		return ParticleOffset.y(y);
	}

	@ModifyVariable(method = "playLocalSound(DDDLnet/minecraft/sounds/SoundEvent;"
			+ "Lnet/minecraft/sounds/SoundSource;FFZ)V", at = @At("HEAD"), argsOnly = true, ordinal = 2)
	private double leasheverything$soundZ(double z) {
		return ParticleOffset.z(z);
	}
}
