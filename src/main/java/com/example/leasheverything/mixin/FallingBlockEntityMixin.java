/*
 * Turns a falling block into a carryable body whose collision box is built from a list of parts
 * and an orientation. Two synced entries are added. One is a compound tag of carried state, which
 * the client passes to CarriedBlocks.onClientSync on each change. The other is an orientation
 * quaternion, and each change to it rebuilds the box. While CarriedBlocks reports the block as
 * carried, the vanilla tick is cancelled and attack and collision rules come from CarriedBlocks
 * and CarriedCollisions. A null parts list keeps the vanilla box and rules, and the other fields
 * are per-entity state read and written through the CarriedBlock accessors.
 */
package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.leash.CarriedCollisions;
import com.example.leasheverything.leash.CarriedPart;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1282;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Lets a falling block act as an oriented, carryable body. */
@Mixin(class_1540.class)
public abstract class FallingBlockEntityMixin extends class_1297 implements CarriedBlock {
    /**
     * The synced carried-state tag is registered once for class_1540 with a compound-tag
     * serializer. It is read and replaced through getSyncedData and setSyncedData.
     */
    @Unique
    private static final class_2940<class_2487> LEASHEVERYTHING_CARRIED = class_2945.method_12791(class_1540.class,
            class_2943.field_13318);

    /** Synced orientation, used for rendering and for the collision box. */
    @Unique
    private static final class_2940<Quaternionf> LEASHEVERYTHING_ORIENTATION = class_2945.method_12791(
            class_1540.class, class_2943.field_42235);

    /** Angular velocity; the orientation itself comes from the synced field. */
    @Unique
    private final Vector3f leasheverything$spin = new Vector3f();

    /**
     * This quaternion is final and handed out by reference, so callers change it in place rather
     * than replacing it.
     */
    @Unique
    private final Quaternionf leasheverything$previousOrientation = new Quaternionf();

    /**
     * Like the previous orientation, this is handed out by reference and changed in place by
     * callers. It is separate from the synced orientation.
     */
    @Unique
    private final Quaternionf leasheverything$currentOrientation = new Quaternionf();

    /**
     * A plain unsynced flag exposed through isCarried. The tick, attack and collision checks here
     * ask CarriedBlocks.isCarried instead of reading this field directly.
     */
    @Unique
    private boolean leasheverything$carried;

    /**
     * Null until setParts is first called. While null, the box, collision and ghost checks all
     * fall back to vanilla behaviour, and getParts returns an empty list.
     */
    @Unique
    @Nullable
    private List<CarriedPart> leasheverything$parts;

    /**
     * Null until set; getLightCells reports it as an empty list.
     */
    @Unique
    @Nullable
    private List<class_2338> leasheverything$lightCells;

    /**
     * This and the other tick counters start at 0 and are only stored and returned here; their
     * meaning lies with the code that sets them.
     */
    @Unique
    private int leasheverything$settleTicks;

    @Unique
    private int leasheverything$restTicks;

    @Unique
    @Nullable
    private class_2338 leasheverything$settleCell;

    @Unique
    @Nullable
    private class_243 leasheverything$settleTarget;

    @Unique
    @Nullable
    private class_243 leasheverything$grab;

    @Unique
    @Nullable
    private class_243 leasheverything$grabAxis;

    @Unique
    private int leasheverything$holdTicks;

    @Unique
    private int leasheverything$glideTicks;

    @Unique
    private int leasheverything$ghostTicks;

    /**
     * Kept as an opaque Object so this class does not depend on the type stored in it.
     */
    @Unique
    @Nullable
    private Object leasheverything$clientState;

    /** Last "Aligned" value seen in the synced data; -1 before the first sync. */
    @Unique
    private int leasheverything$alignSeen = -1;

    /**
     * Present only so the class compiles against the superclass constructor; Mixin does not merge
     * mixin constructors into the target.
     */
    protected FallingBlockEntityMixin(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /**
     * Injected at TAIL, so the vanilla entries are defined first. The defaults are an empty tag
     * and an identity quaternion.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    private void leasheverything$defineCarried(CallbackInfo ci) {
        this.field_6011.method_12784(LEASHEVERYTHING_CARRIED, new class_2487());
        this.field_6011.method_12784(LEASHEVERYTHING_ORIENTATION, new Quaternionf());
    }

    @Override
    public void method_5674(class_2940<?> key) {
        // The superclass handling runs first, so vanilla entries keep being processed before the
        // extra keys are checked.
        super.method_5674(key);
        // Only the client reacts to carried-state syncs; the server is the side that writes them.
        if (LEASHEVERYTHING_CARRIED.equals(key) && this.method_37908().field_9236) {
            class_2487 synced = this.field_6011.method_12789(LEASHEVERYTHING_CARRIED);
            // The previously seen "Aligned" value is passed in before it is overwritten, so
            // onClientSync can compare old and new values. On the first sync it receives -1.
            CarriedBlocks.onClientSync((class_1540) (Object) this, synced, this.leasheverything$alignSeen);
            this.leasheverything$alignSeen = synced.method_10550("Aligned");
        }
        // When parts is null the box is the vanilla one anyway, so nothing needs rebuilding.
        if (LEASHEVERYTHING_ORIENTATION.equals(key) && this.leasheverything$parts != null) {
            // The orientation changed under the collision box; without this the body
            // keeps the shape it had.
            this.method_5857(this.method_33332());
        }
    }

    @Override
    public Quaternionf leasheverything$getOrientation() {
        // A copy is returned so a caller cannot change the synced value without going through
        // setOrientation.
        return new Quaternionf(this.field_6011.method_12789(LEASHEVERYTHING_ORIENTATION));
    }

    @Override
    public void leasheverything$setOrientation(Quaternionf orientation) {
        // The argument is copied, so later changes to the caller's quaternion do not reach the
        // synced entry.
        this.field_6011.method_12778(LEASHEVERYTHING_ORIENTATION, new Quaternionf(orientation));
        // The box is rebuilt right away on the side that sets the orientation; other sides rebuild
        // it in method_5674.
        if (this.leasheverything$parts != null) {
            this.method_5857(this.method_33332());
        }
    }

    @Override
    public Vector3f leasheverything$getSpin() {
        // The live vector is returned, so callers update the spin in place.
        return this.leasheverything$spin;
    }

    @Override
    public Quaternionf leasheverything$getPreviousOrientation() {
        return this.leasheverything$previousOrientation;
    }

    @Override
    public Quaternionf leasheverything$getCurrentOrientation() {
        return this.leasheverything$currentOrientation;
    }

    /** Skips the vanilla falling-block tick while the block is carried. */
    @Inject(method = "tick", at = @At("HEAD"), cancellable = true)
    private void leasheverything$carried(CallbackInfo ci) {
        // Cancelling at HEAD skips the whole vanilla tick. The carried state comes from
        // CarriedBlocks, not from the local flag.
        if (CarriedBlocks.isCarried((class_1540) (Object) this)) {
            ci.cancel();
        }
    }

    /** A carried block that is not a ghost can be attacked. */
    @Inject(method = "isAttackable", at = @At("HEAD"), cancellable = true)
    private void leasheverything$canBeBroken(CallbackInfoReturnable<Boolean> cir) {
        class_1540 self = (class_1540) (Object) this;
        if (CarriedBlocks.isCarried(self) && !CarriedBlocks.isGhost(self)) {
            // This only forces true; in every other case the vanilla answer stands.
            cir.setReturnValue(true);
        }
    }

    /** On the server, a hit from a player may break the carried block. */
    @Override
    public boolean method_5643(class_1282 source, float amount) {
        class_1540 self = (class_1540) (Object) this;
        // The server handles only hits whose source entity is a player. If breakCarried returns
        // false, the hit falls through to the normal damage handling.
        if (!this.method_37908().field_9236 && source.method_5529() instanceof class_1657 player
                && CarriedBlocks.breakCarried(self, player)) {
            return true;
        }
        return super.method_5643(source, amount);
    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void leasheverything$saveCarried(class_2487 tag, CallbackInfo ci) {
        // Injected at TAIL, so the vanilla fields are written before the carried data is added to
        // the same tag.
        CarriedBlocks.save((class_1540) (Object) this, tag);
    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void leasheverything$loadCarried(class_2487 tag, CallbackInfo ci) {
        // Injected at TAIL, so the vanilla fields are read first and CarriedBlocks sees a fully
        // loaded block.
        CarriedBlocks.load((class_1540) (Object) this, tag);
    }

    @Override
    protected class_238 method_33332() {
        // The vanilla box is always computed. It is returned as is without parts and otherwise
        // passed to CarriedBlocks.boundingBox as the fallback, along with the current synced
        // orientation.
        class_238 fallback = super.method_33332();
        List<CarriedPart> parts = this.leasheverything$parts;
        return parts == null
                ? fallback
                : CarriedBlocks.boundingBox(fallback, this.method_19538(),
                        ((class_1540) (Object) this).method_6962(), parts,
                        this.field_6011.method_12789(LEASHEVERYTHING_ORIENTATION));
    }

    @Override
    public boolean method_30948() {
        class_1540 self = (class_1540) (Object) this;
        // All four conditions must hold: parts is set, the block is carried, it is solid, and it
        // is not a ghost. Any vanilla falling block without parts therefore answers false.
        return this.leasheverything$parts != null && CarriedBlocks.isCarried(self)
                && CarriedBlocks.isSolid(self) && !CarriedBlocks.isGhost(self);
    }

    @Override
    public boolean method_30949(class_1297 other) {
        class_1540 self = (class_1540) (Object) this;
        // Without parts, or when the block is not carried, the superclass decides. Otherwise
        // CarriedCollisions.isObstacle alone decides.
        if (this.leasheverything$parts != null && CarriedBlocks.isCarried(self)) {
            return CarriedCollisions.isObstacle(self, other);
        }
        return super.method_30949(other);
    }

    @Override
    @Nullable
    public class_2338 leasheverything$getSettleCell() {
        return this.leasheverything$settleCell;
    }

    @Override
    public void leasheverything$setSettleCell(@Nullable class_2338 cell) {
        this.leasheverything$settleCell = cell;
    }

    @Override
    @Nullable
    public class_243 leasheverything$getSettleTarget() {
        return this.leasheverything$settleTarget;
    }

    @Override
    public void leasheverything$setSettleTarget(@Nullable class_243 target) {
        this.leasheverything$settleTarget = target;
    }

    @Override
    @Nullable
    public class_243 leasheverything$getGrab() {
        return this.leasheverything$grab;
    }

    @Override
    public void leasheverything$setGrab(@Nullable class_243 grab) {
        this.leasheverything$grab = grab;
    }

    @Override
    @Nullable
    public class_243 leasheverything$getGrabAxis() {
        return this.leasheverything$grabAxis;
    }

    @Override
    public void leasheverything$setGrabAxis(@Nullable class_243 axis) {
        this.leasheverything$grabAxis = axis;
    }

    @Override
    public int leasheverything$getHoldTicks() {
        return this.leasheverything$holdTicks;
    }

    @Override
    public void leasheverything$setHoldTicks(int ticks) {
        this.leasheverything$holdTicks = ticks;
    }

    @Override
    public int leasheverything$getGlideTicks() {
        return this.leasheverything$glideTicks;
    }

    @Override
    public void leasheverything$setGlideTicks(int ticks) {
        this.leasheverything$glideTicks = ticks;
    }

    @Override
    public int leasheverything$getGhostTicks() {
        return this.leasheverything$ghostTicks;
    }

    @Override
    public void leasheverything$setGhostTicks(int ticks) {
        this.leasheverything$ghostTicks = ticks;
    }

    /** A ghost body cannot be picked. */
    @Inject(method = "isPickable", at = @At("HEAD"), cancellable = true)
    private void leasheverything$ghostNotPickable(CallbackInfoReturnable<Boolean> cir) {
        // Without parts the ghost check is skipped and vanilla picking applies.
        if (this.leasheverything$parts != null && CarriedBlocks.isGhost((class_1540) (Object) this)) {
            cir.setReturnValue(false);
        }
    }

    @Override
    public boolean method_31746() {
        // The parts check short-circuits, so isGhost is consulted only for a body with parts. A
        // ghost body answers false whatever the superclass says.
        return (this.leasheverything$parts == null || !CarriedBlocks.isGhost((class_1540) (Object) this))
                && super.method_31746();
    }

    @Override
    public boolean leasheverything$isCarried() {
        return this.leasheverything$carried;
    }

    @Override
    public void leasheverything$setCarried(boolean carried) {
        this.leasheverything$carried = carried;
    }

    @Override
    public List<CarriedPart> leasheverything$getParts() {
        return this.leasheverything$parts != null ? this.leasheverything$parts : List.of();
    }

    @Override
    public void leasheverything$setParts(List<CarriedPart> parts) {
        // List.copyOf stores an unmodifiable copy and throws on a null list or null elements. An
        // empty list still counts as set, so the custom box and collision rules switch on.
        this.leasheverything$parts = List.copyOf(parts);
        // The box is rebuilt at once so the new parts take effect without waiting for an
        // orientation change.
        this.method_5857(this.method_33332());
    }

    @Override
    public List<class_2338> leasheverything$getLightCells() {
        return this.leasheverything$lightCells != null ? this.leasheverything$lightCells : List.of();
    }

    @Override
    public void leasheverything$setLightCells(List<class_2338> cells) {
        // An unmodifiable copy, so later changes to the caller's list are not seen here.
        this.leasheverything$lightCells = List.copyOf(cells);
    }

    @Override
    public int leasheverything$getRestTicks() {
        return this.leasheverything$restTicks;
    }

    @Override
    public void leasheverything$setRestTicks(int ticks) {
        this.leasheverything$restTicks = ticks;
    }

    @Override
    public int leasheverything$getSettleTicks() {
        return this.leasheverything$settleTicks;
    }

    @Override
    public void leasheverything$setSettleTicks(int ticks) {
        this.leasheverything$settleTicks = ticks;
    }

    @Override
    public class_2487 leasheverything$getSyncedData() {
        return this.field_6011.method_12789(LEASHEVERYTHING_CARRIED);
    }

    @Override
    public void leasheverything$setSyncedData(class_2487 tag) {
        // The whole tag is stored as the synced value; on the client, method_5674 passes it on to
        // CarriedBlocks.onClientSync.
        this.field_6011.method_12778(LEASHEVERYTHING_CARRIED, tag);
    }

    @Override
    @Nullable
    public Object leasheverything$getClientState() {
        return this.leasheverything$clientState;
    }

    @Override
    public void leasheverything$setClientState(@Nullable Object state) {
        this.leasheverything$clientState = state;
    }
}
