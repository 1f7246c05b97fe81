package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.leash.CarriedCollisions;
import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1530;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Adds the free-hanging handling to hanging entities.
 *
 * <p>A free hanging entity takes its position as given, gets a thin plate as
 * its box and never breaks off; while leashed it never breaks off either.
 */
@Mixin(class_1530.class)
public abstract class HangingEntityMixin extends class_1297 implements FreeHanging {

    /**
     * Shadowed from class_1530 and written directly by the position handler below.
     */
    @Shadow
    protected class_2338 field_7100;

    @Shadow
    protected class_2350 field_7099;

    /**
     * Defaults to false, so every hanging entity keeps the vanilla behaviour until
     * leasheverything$setFree(true) is called.
     */
    @Unique
    private boolean leasheverything$free;

    @Shadow
    public abstract int method_6897();

    @Shadow
    public abstract int method_6891();

    @Shadow
    protected abstract void method_6895();

    protected HangingEntityMixin(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public boolean leasheverything$isFree() {
        return leasheverything$free;
    }

    @Override
    public void leasheverything$setFree(boolean free) {
        leasheverything$free = free;
    }

    /** A free hanging entity always reports true here. */
    @Override
    public boolean method_30948() {
        // ORed with the vanilla answer, so an entity that is not free keeps whatever vanilla
        // reports.
        return leasheverything$free || super.method_30948();
    }

    /** While free, collision with another entity is decided by {@code CarriedCollisions}. */
    @Override
    public boolean method_30949(class_1297 other) {
        return leasheverything$free ? CarriedCollisions.isObstacle(this, other) : super.method_30949(other);
    }

    /** While free, take the position as given and rebuild the box around it. */
    @Inject(method = "setPos", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$freePosition(double x, double y, double z, CallbackInfo ci) {
        // Cancelling skips the whole vanilla setPos, so everything it must still do is done here:
        // the stored block position, the raw position, the box and field_6007.
        if (leasheverything$free) {
            class_1297 self = (class_1297) (Object) this;
            field_7100 = class_2338.method_49637(x, y, z);
            self.method_23327(x, y, z);
            // Must follow method_23327 so a box built from the current coordinates uses the new
            // ones, not the old ones.
            method_6895();
            self.field_6007 = true;
            ci.cancel();
        }
    }

    /** A free hanging entity gets a box that is thin along its facing axis. */
    @Inject(method = "recalculateBoundingBox", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$freeBox(CallbackInfo ci) {
        // Without a facing there is no axis to test, so vanilla's box is kept.
        if (leasheverything$free && field_7099 != null) {
            double x = this.method_6897();
            double y = this.method_6891();
            double z = this.method_6897();
            // Only field_11051 is told apart; every other axis makes x the thin side. Example:
            // with method_6897 at 32 and method_6891 at 16 on a field_11051 facing, the
            // half-extents are 1.0, 0.5 and 1/32, giving a box 2 by 1 by 0.0625.
            if (field_7099.method_10166() == class_2350.class_2351.field_11051) {
                z = 1.0;
            } else {
                x = 1.0;
            }
            x /= 32.0;
            y /= 32.0;
            z /= 32.0;
            class_1297 self = (class_1297) (Object) this;
            self.method_5857(new class_238(self.method_23317() - x, self.method_23318() - y, self.method_23321() - z,
                    self.method_23317() + x, self.method_23318() + y, self.method_23321() + z));
            ci.cancel();
        }
    }

    /** A free or leashed hanging entity never breaks off. */
    @Inject(method = "survives", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$floatFree(CallbackInfoReturnable<Boolean> cir) {
        // A true answer is forced only here; in every other case vanilla's check runs unchanged.
        if (leasheverything$free || GenericLeash.holderOf((class_1297) (Object) this) != null) {
            cir.setReturnValue(true);
        }
    }
}
