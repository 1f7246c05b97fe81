package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.LeashInteractions;
import com.example.leasheverything.leash.Leashes;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1532;
import net.minecraft.class_1657;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets anything be tied to a lead knot, not just mobs.
 *
 * <p>The knot survives while anything in range is leashed to it, and knot
 * clicks go to {@code LeashInteractions} first.
 */
@Mixin(class_1532.class)
public abstract class LeashFenceKnotEntityMixin {

    /**
     * The knot's box is grown by this value to find entities that may still hang from it.
     */
    private static final double LEASH_RANGE = 12.0D;

    /** Survive while anything within range is leashed to this knot. */
    @Inject(method = "survives", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$towKnot(CallbackInfoReturnable<Boolean> cir) {
        class_1532 self = (class_1532) (Object) this;
        // Any entity in the grown box whose Leashes holder is this knot keeps it alive. An entity
        // outside that box does not count, and then vanilla decides.
        if (!self.method_37908().method_8333(
                self, self.method_5829().method_1014(LEASH_RANGE),
                other -> Leashes.holderOf(other) == self).isEmpty()) {
            cir.setReturnValue(true);
        }
    }

    /** Give {@code LeashInteractions} the first say when a player clicks the knot. */
    @Inject(method = "interact", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$tieEverything(class_1657 player, class_1268 hand,
            CallbackInfoReturnable<class_1269> cir) {
        // A null result hands the click back to vanilla's interact.
        class_1269 result =
                LeashInteractions.onKnotInteract((class_1532) (Object) this, player);
        if (result != null) {
            cir.setReturnValue(result);
        }
    }
}
