package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.LeashableEntity;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.leash.CarriedCollisions;
import com.example.leasheverything.leash.GenericLeash;
import com.example.leasheverything.leash.LeashLifecycle;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1508;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArg;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Stores leash and rope state on every entity behind the {@link LeashableEntity} and
 * {@link RopeState} duck interfaces, and hooks movement, collision, interaction,
 * removal and NBT so that any entity can be leashed.
 */
@Mixin(class_1297.class)
public abstract class EntityMixin implements LeashableEntity, RopeState {
    @Shadow
    public abstract class_1937 method_37908();

    @Shadow
    protected abstract void method_5710(float yaw, float pitch);

    @Unique
    @Nullable
    private class_1297 leasheverything$leashHolder;

    @Unique
    private int leasheverything$delayedLeashHolderId;

    @Unique
    @Nullable
    private class_2487 leasheverything$pendingLeash;

    @Unique
    @Nullable
    private class_243 leasheverything$lastAnchor;

    /**
     * Starts at Long.MIN_VALUE, earlier than any game time.
     */
    @Unique
    private long leasheverything$towedUntil = Long.MIN_VALUE;

    /**
     * Starts at -1 until a step height has been saved.
     */
    @Unique
    private float leasheverything$savedStep = -1;

    /**
     * Starts at Long.MIN_VALUE, earlier than any game time.
     */
    @Unique
    private long leasheverything$ropeReadyAt = Long.MIN_VALUE;

    @Unique
    private boolean leasheverything$tugPending;

    @Unique
    @Nullable
    private class_1297 leasheverything$seenHolder;

    @Unique
    @Nullable
    private Object leasheverything$ropeAnimation;

    @Unique
    @Nullable
    private Object leasheverything$tumble;

    @Unique
    @Nullable
    private Object leasheverything$grip;

    /** Whether {@link #leasheverything$glideTick} is still stepping towards its target. */
    @Unique
    private boolean leasheverything$gliding;

    /** Steps the current glide has left, 0 when there is nothing to step towards. */
    @Unique
    private int leasheverything$glideSteps;

    /** Share of the remaining distance covered by the latest glide step; 1 once the glide is spent. */
    @Unique
    private float leasheverything$glideShare = 1;

    @Unique
    private double leasheverything$glideX;

    @Unique
    private double leasheverything$glideY;

    @Unique
    private double leasheverything$glideZ;

    // region Leash and rope

    /**
     * Returns the leash holder. On the client, a holder known only by its delayed
     * entity id is looked up in the level the first time it is asked for.
     */
    @Override
    @Nullable
    public class_1297 leasheverything$getLeashHolder() {
        // The lookup runs only on the client (field_9236), only while no holder is cached, and
        // only for a non-zero id. If method_8469 finds nothing, the field stays null and the
        // lookup repeats on the next call.
        if (this.leasheverything$leashHolder == null && this.leasheverything$delayedLeashHolderId != 0
                && this.method_37908().field_9236) {
            this.leasheverything$leashHolder = this.method_37908().method_8469(this.leasheverything$delayedLeashHolderId);
        }
        return this.leasheverything$leashHolder;
    }

    @Override
    public void leasheverything$setLeashHolder(@Nullable class_1297 holder) {
        this.leasheverything$leashHolder = holder;
        // Clears the delayed id so that setting a null holder cannot be undone by the getter
        // resolving an old id.
        this.leasheverything$delayedLeashHolderId = 0;
    }

    @Override
    public void leasheverything$setDelayedLeashHolderId(int id) {
        this.leasheverything$delayedLeashHolderId = id;
    }

    @Override
    @Nullable
    public class_2487 leasheverything$getPendingLeash() {
        return this.leasheverything$pendingLeash;
    }

    @Override
    public void leasheverything$setPendingLeash(@Nullable class_2487 tag) {
        this.leasheverything$pendingLeash = tag;
    }

    @Override
    @Nullable
    public class_243 leasheverything$getLastAnchor() {
        return this.leasheverything$lastAnchor;
    }

    @Override
    public void leasheverything$setLastAnchor(@Nullable class_243 anchor) {
        this.leasheverything$lastAnchor = anchor;
    }

    @Override
    public long leasheverything$getTowedUntil() {
        return this.leasheverything$towedUntil;
    }

    @Override
    public void leasheverything$setTowedUntil(long gameTime) {
        this.leasheverything$towedUntil = gameTime;
    }

    @Override
    public float leasheverything$getSavedStep() {
        return this.leasheverything$savedStep;
    }

    @Override
    public void leasheverything$setSavedStep(float step) {
        this.leasheverything$savedStep = step;
    }

    @Override
    public long leasheverything$getRopeReadyAt() {
        return this.leasheverything$ropeReadyAt;
    }

    @Override
    public void leasheverything$setRopeReadyAt(long gameTime) {
        this.leasheverything$ropeReadyAt = gameTime;
    }

    @Override
    public boolean leasheverything$isTugPending() {
        return this.leasheverything$tugPending;
    }

    @Override
    public void leasheverything$setTugPending(boolean pending) {
        this.leasheverything$tugPending = pending;
    }

    @Override
    @Nullable
    public class_1297 leasheverything$getSeenHolder() {
        return this.leasheverything$seenHolder;
    }

    @Override
    public void leasheverything$setSeenHolder(@Nullable class_1297 holder) {
        this.leasheverything$seenHolder = holder;
    }

    @Override
    @Nullable
    public Object leasheverything$getRopeAnimation() {
        return this.leasheverything$ropeAnimation;
    }

    @Override
    public void leasheverything$setRopeAnimation(@Nullable Object animation) {
        this.leasheverything$ropeAnimation = animation;
    }

    @Override
    @Nullable
    public Object leasheverything$getGrip() {
        return this.leasheverything$grip;
    }

    @Override
    public void leasheverything$setGrip(@Nullable Object grip) {
        this.leasheverything$grip = grip;
    }

    @Override
    public Object leasheverything$getTumble() {
        return this.leasheverything$tumble;
    }

    @Override
    public void leasheverything$setTumble(@Nullable Object tumble) {
        this.leasheverything$tumble = tumble;
    }

    /**
     * On the client, an entity that glides on its lead captures the interpolation
     * target instead of running vanilla's lerp; the rotation is still applied at once.
     * {@link #leasheverything$glideTick} does the stepping.
     */
    @Inject(method = "lerpTo", at = @At("HEAD"), cancellable = true)
    private void leasheverything$glideWhileLeashed(double x, double y, double z, float yRot, float xRot, int steps,
            boolean teleport, CallbackInfo ci) {
        class_1297 self = (class_1297) (Object) this;
        // Only the client captures the target. The server, and entities that do not glide, fall
        // through to vanilla lerpTo.
        if (this.method_37908().field_9236 && GenericLeash.glides(self)) {
            this.leasheverything$startGlide(x, y, z, steps);
            // Cancelling skips vanilla's handling of yRot and xRot, so the rotation is applied
            // here directly.
            this.method_5710(yRot, xRot);
            ci.cancel();
        }
    }

    @Override
    public void leasheverything$startGlide(double x, double y, double z, int steps) {
        this.leasheverything$glideX = x;
        this.leasheverything$glideY = y;
        this.leasheverything$glideZ = z;
        // At least one step, so a step count of zero or less still reaches the target on the first
        // tick.
        this.leasheverything$glideSteps = Math.max(1, steps);
        this.leasheverything$gliding = true;
    }

    /** Moves one share of the remaining distance towards the glide target and clears the motion. */
    @Override
    public void leasheverything$glideTick() {
        if (!this.leasheverything$gliding) {
            return;
        }

        class_1297 self = (class_1297) (Object) this;
        // Once glides() is false, gliding stops and the entity stays where the last step left it.
        if (!GenericLeash.glides(self)) {
            this.leasheverything$gliding = false;
            return;
        }

        double x = this.leasheverything$glideX;
        double y = this.leasheverything$glideY;
        double z = this.leasheverything$glideZ;
        this.leasheverything$glideShare = 1;
        // Each step covers 1/steps of what is left, measured from field_6014, field_6036 and
        // field_5969. With 4 steps from x=0 to 8, the entity moves to 2 (share 0.25), then 4
        // (1/3), then 6 (0.5), then 8 (1).
        if (this.leasheverything$glideSteps > 0) {
            this.leasheverything$glideShare = 1.0F / this.leasheverything$glideSteps;
            x = self.field_6014 + (x - self.field_6014) / this.leasheverything$glideSteps;
            y = self.field_6036 + (y - self.field_6036) / this.leasheverything$glideSteps;
            z = self.field_5969 + (z - self.field_5969) / this.leasheverything$glideSteps;
            // When the steps reach 0, gliding stays on, and each tick puts the entity back on the
            // target with share 1.
            this.leasheverything$glideSteps--;
        }
        self.method_5814(x, y, z);
        // Motion is zeroed every tick so that velocity does not add to the stepped position.
        self.method_18799(class_243.field_1353);
    }

    /** Share of the latest glide step; 1 whenever nothing is gliding. */
    @Override
    public float leasheverything$getGlideShare() {
        return this.leasheverything$gliding ? this.leasheverything$glideShare : 1;
    }

    /** An entity that is solid on its lead can be collided with. */
    @Inject(method = "canBeCollidedWith", at = @At("HEAD"), cancellable = true)
    private void leasheverything$solidOnLead(CallbackInfoReturnable<Boolean> cir) {
        if (GenericLeash.isSolidOnLead((class_1297) (Object) this)) {
            cir.setReturnValue(true);
        }
    }

    /** While solid on its lead, which entities block it is decided by {@link CarriedCollisions}. */
    @Inject(method = "canCollideWith", at = @At("HEAD"), cancellable = true)
    private void leasheverything$blockedOnLead(class_1297 other, CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297) (Object) this;
        if (GenericLeash.isSolidOnLead(self)) {
            // Replaces vanilla's answer whether CarriedCollisions returns true or false.
            cir.setReturnValue(CarriedCollisions.isObstacle(self, other));
        }
    }

    /**
     * Extends the entity collision query upwards by the step height for entities that
     * are solid on their lead and for carried blocks.
     */
    @ModifyArg(method = "collide", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/Level;getEntityCollisions(Lnet/minecraft/world/entity/Entity;Lnet/minecraft/world/phys/AABB;)Ljava/util/List;"), index = 1)
    private class_238 leasheverything$lookWhereItSteps(class_238 area) {
        class_1297 self = (class_1297) (Object) this;
        float step = self.method_49476();
        // Only a positive step height widens the query. For example, a step of 0.6 adds 0.6 on the
        // Y axis, and everything else gets the vanilla area.
        if (step > 0 && (GenericLeash.isSolidOnLead(self)
                || self instanceof class_1540 block && CarriedBlocks.isCarried(block))) {
            return area.method_1012(0, step, 0);
        }
        return area;
    }

    /** Interacting with a dragon part interacts with the dragon itself. */
    @Inject(method = "interact", at = @At("HEAD"), cancellable = true)
    private void leasheverything$forwardDragonPart(class_1657 player, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        // The part never runs its own interact. The player gets field_7007's result instead.
        if ((Object) this instanceof class_1508 part) {
            cir.setReturnValue(part.field_7007.method_5688(player, hand));
        }
    }

    // endregion

    // region Teardown

    /** Lets the leash lifecycle react to the entity's removal. */
    @Inject(method = "setRemoved", at = @At("HEAD"))
    private void leasheverything$onRemoved(class_1297.class_5529 reason, CallbackInfo ci) {
        // Runs at HEAD, before the rest of setRemoved.
        LeashLifecycle.onRemoved((class_1297) (Object) this, reason);
    }

    // endregion

    // region NBT

    @Inject(method = "saveWithoutId", at = @At("TAIL"))
    private void leasheverything$saveLeash(class_2487 tag, CallbackInfoReturnable<class_2487> cir) {
        // At TAIL, so the leash data goes into the same tag after the vanilla fields.
        GenericLeash.save((class_1297) (Object) this, tag);
    }

    @Inject(method = "load", at = @At("TAIL"))
    private void leasheverything$loadLeash(class_2487 tag, CallbackInfo ci) {
        // At TAIL, so vanilla loading has finished before GenericLeash reads the tag.
        GenericLeash.load((class_1297) (Object) this, tag);
    }

    // endregion
}
