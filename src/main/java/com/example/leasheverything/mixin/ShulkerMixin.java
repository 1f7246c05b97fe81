package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.mixin.accessor.ShulkerAccessor;

import net.minecraft.class_1299;
import net.minecraft.class_1427;
import net.minecraft.class_1606;
import net.minecraft.class_1937;
import net.minecraft.class_2350;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets a shulker hang from a leash.
 *
 * <p>While a shulker is held, or still falling after being let go, it is "loose":
 * it moves freely off the block grid, keeps its real velocity, and neither looks
 * for a new attachment nor teleports. Once it lands, or has fallen for
 * {@link #MAX_FALL_TICKS}, it goes back to normal shulker behaviour.
 */
@Mixin(class_1606.class)
public abstract class ShulkerMixin extends class_1427 {

	/**
	 * 200 ticks is ten seconds at the normal 20 ticks per second, so a shulker that never touches
	 * ground still stops being loose.
	 */
	@Unique
	private static final int MAX_FALL_TICKS = 200;

	/**
	 * Set on the first held tick and kept until the shulker lands or times out.
	 */
	@Unique
	private boolean leasheverything$loose;
	/**
	 * Ticks spent falling since the leash went; because of the || it only counts ticks off the
	 * ground.
	 */
	@Unique
	private int leasheverything$fallTicks;

	protected ShulkerMixin(class_1299<? extends class_1427> type, class_1937 level) {
		super(type, level);
	}

	/**
	 * Loose while a leash holder is set, or while still falling after the leash
	 * went.
	 */
	@Unique
	private boolean leasheverything$isLoose() {
		// Checking the holder as well covers a shulker that was leashed before updateLoose has run
		// this tick.
		return leasheverything$loose || this.method_5933() != null;
	}

	@Inject(method = "tick", at = @At("HEAD"))
	private void leasheverything$updateLoose(CallbackInfo ci) {
		boolean held = this.method_5933() != null;
		if (held) {
			if (!leasheverything$loose) {
				// First tick of being held: allow a full-block step while hanging.
				this.leasheverything$loose = true;
				this.method_49477(1.0f);
				// Forget any rope anchor left over from before.
				((RopeState) this).leasheverything$setLastAnchor(null);
			}
			// On the server, keep the shulker attached by its bottom face.
			if (!this.method_37908().field_9236 && ((class_1606) (Object) this).method_7119() != class_2350.field_11033) {
				((ShulkerAccessor) (Object) this).leasheverything$setAttachFace(class_2350.field_11033);
			}
			// Reset every held tick, so each time it is let go the fall count starts from zero.
			leasheverything$fallTicks = 0;
		} else if (leasheverything$loose) {
			// Let go: once it lands, or has fallen for too long, it returns to
			// normal shulker behaviour.
			if (this.method_24828() || ++leasheverything$fallTicks > MAX_FALL_TICKS) {
				// Cleared before the velocity and position calls, so the setPos hook below sees it
				// as not loose and passes the call on.
				this.leasheverything$loose = false;
				// Undoes the 1.0 step set on the first held tick.
				this.method_49477(0.6f);
				// Go past the shulker's own setDeltaMovement to actually clear
				// the velocity.
				super.method_18799(class_243.field_1353);
				// Set the position again now that it's no longer loose, so the
				// shulker's own setPos handles it.
				if (!this.method_37908().field_9236) {
					this.method_5814(this.method_23317(), this.method_23318(), this.method_23321());
				}
			}
		}
	}

	// ----- Velocity -----
	// While loose, use the entity's real velocity instead of the shulker's
	// fixed zero.

	@Inject(method = "getDeltaMovement", at = @At("HEAD"), cancellable = true)
	private void leasheverything$realVelocity(CallbackInfoReturnable<class_243> cir) {
		if (leasheverything$isLoose()) {
			// super reads the entity's stored velocity instead of going back through this
			// override.
			cir.setReturnValue(super.method_18798());
		}
	}

	@Inject(method = "setDeltaMovement(Lnet/minecraft/world/phys/Vec3;)V",
			at = @At("HEAD"), cancellable = true)
	private void leasheverything$keepVelocity(class_243 velocity, CallbackInfo ci) {
		if (leasheverything$isLoose()) {
			super.method_18799(velocity);
			// Cancelling skips the shulker's own body, which would not keep this velocity.
			ci.cancel();
		}
	}

	@Inject(method = "setPos(DDD)V", at = @At("HEAD"), cancellable = true)
	private void leasheverything$offGrid(double x, double y, double z, CallbackInfo ci) {
		// While loose and not riding anything, don't snap the position to the
		// block grid.
		if (leasheverything$isLoose() && !this.method_5765()) {
			// A shulker riding something still goes through the shulker's own setPos.
			super.method_5814(x, y, z);
			ci.cancel();
		}
	}

	@Inject(method = "lerpTo", at = @At("HEAD"), cancellable = true)
	private void leasheverything$glide(double x, double y, double z, float yRot, float xRot,
									   int steps, boolean teleport, CallbackInfo ci) {
		if (leasheverything$isLoose()) {
			super.method_5759(x, y, z, yRot, xRot, steps, teleport);
			ci.cancel();
		}
	}

	// ----- Block-snapping AI we must suppress while loose -----

	@Inject(method = "findNewAttachment", at = @At("HEAD"), cancellable = true)
	private void leasheverything$stayPut(CallbackInfo ci) {
		// Without this it would look for a block to attach to while hanging or falling.
		if (leasheverything$isLoose()) ci.cancel();
	}

	@Inject(method = "teleportSomewhere", at = @At("HEAD"), cancellable = true)
	private void leasheverything$noTeleportOnLead(CallbackInfoReturnable<Boolean> cir) {
		// No teleporting away while loose.
		if (leasheverything$isLoose()) {
			// false reports that no teleport took place.
			cir.setReturnValue(false);
		}
	}
}
