package com.example.leasheverything.mixin;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.leash.LeashPhysics;

import net.minecraft.class_1314;
import net.minecraft.class_2338;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Constant;
import org.spongepowered.asm.mixin.injection.ModifyConstant;
import org.spongepowered.asm.mixin.injection.Redirect;

/**
 * Tunes vanilla's leash handling for pathfinding mobs.
 *
 * <p>The mechanism is vanilla's and stays in place; the snap distance, the
 * distance at which the pull starts and the pull strength come from
 * {@code LeashPhysics} and the config, and while {@code LeashPhysics} owns a
 * mob's movement the vanilla restriction and walking are turned off.
 */
@Mixin(class_1314.class)
public abstract class PathfinderMobMixin {

    @Shadow
    protected abstract boolean method_43689();

    /** Replaces vanilla's snap distance of 10. */
    @ModifyConstant(method = "tickLeash", constant = @Constant(floatValue = 10.0F))
    private float leasheverything$snapDistance(float original) {
        // ModifyConstant replaces every 10.0F literal in tickLeash, so any other 10.0F added there
        // would take this value as well.
        class_1314 self = (class_1314) (Object) this;
        return LeashPhysics.vanillaSnapDistance(self);
    }

    /** Replaces vanilla's distance of 6 at which the pull starts. */
    @ModifyConstant(method = "tickLeash", constant = @Constant(floatValue = 6.0F))
    private float leasheverything$pullStart(float original) {
        // Every 6.0F literal in tickLeash is replaced, not only this distance.
        class_1314 self = (class_1314) (Object) this;
        return LeashPhysics.vanillaPullStart(self);
    }

    /** Scales vanilla's pull of 0.4 by the configured strength. */
    @ModifyConstant(method = "tickLeash", constant = @Constant(doubleValue = 0.4))
    private double leasheverything$pullStrength(double original) {
        // Example: a pullStrength of 0.5 gives 0.2, and 1.0 keeps vanilla's 0.4.
        return original * LeashConfig.get().pullStrength();
    }

    /** While {@code LeashPhysics} owns the movement, clear the restriction instead of setting it. */
    @Redirect(method = "tickLeash", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/PathfinderMob;restrictTo(Lnet/minecraft/core/BlockPos;I)V"))
    private void leasheverything$restrictToHolder(class_1314 self, class_2338 fence, int radius) {
        // Clearing, rather than just skipping the call, also removes a restriction set on an
        // earlier tick.
        if (LeashPhysics.ownsMovement(self)) {
            self.method_35055();
        } else {
            self.method_18408(fence, radius);
        }
    }

    /** While {@code LeashPhysics} owns the movement, the mob does not walk to its holder. */
    @Redirect(method = "tickLeash", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/PathfinderMob;shouldStayCloseToLeashHolder()Z"))
    private boolean leasheverything$walkToHolder(class_1314 self) {
        // ownsMovement is tested first, so method_43689 is not called while LeashPhysics owns the
        // mob.
        return !LeashPhysics.ownsMovement(self) && method_43689();
    }
}
