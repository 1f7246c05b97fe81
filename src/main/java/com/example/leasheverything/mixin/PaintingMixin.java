package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1534;
import net.minecraft.class_243;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Free-hanging handling specific to paintings: exact tracking position, the
 * client-side glide and the free flag in the spawn packet.
 */
@Mixin(class_1534.class)
public abstract class PaintingMixin {

    /** A free painting is tracked from its exact position. */
    @Inject(method = "trackingPosition", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$exactPosition(CallbackInfoReturnable<class_243> cir) {
        // A painting that is not free keeps vanilla's tracking position.
        if (((FreeHanging) this).leasheverything$isFree()) {
            cir.setReturnValue(((class_1534) (Object) this).method_19538());
        }
    }

    /**
     * On the client, a painting that glides eases toward the new position
     * through {@code RopeState} instead of the usual interpolation.
     */
    @Inject(method = "lerpTo", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$glide(double x, double y, double z, float yRot, float xRot, int steps,
            boolean teleport, CallbackInfo ci) {
        class_1534 self = (class_1534) (Object) this;
        // This path is taken only on the client. Cancelling hands all motion to RopeState, and the
        // teleport flag is not passed on.
        if (self.method_37908().field_9236 && GenericLeash.glides(self)) {
            ((RopeState) self).leasheverything$startGlide(x, y, z, steps);
            ci.cancel();
        }
    }

    /** Say in the spawn packet that the painting is free; the facing goes along in the spawn data. */
    @Inject(method = "getAddEntityPacket", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$spawnFree(CallbackInfoReturnable<class_2596<class_2602>> cir) {
        class_1534 self = (class_1534) (Object) this;
        if (!((FreeHanging) self).leasheverything$isFree()) {
            return;
        }

        // Same spawn data as ItemFrameMixin, so FreeHanging.isFreeSpawnData reads both.
        cir.setReturnValue(new class_2604(self,
                FreeHanging.encodeSpawnData(self.method_5735().method_10146())));
    }

    /** Mark the client-side painting free when the spawn data says so. */
    @Inject(method = "recreateFromPacket", at = @At(value = "HEAD"))
    private void leasheverything$recreateFree(class_2604 packet, CallbackInfo ci) {
        // This only ever sets true, so other paintings keep the default false.
        if (FreeHanging.isFreeSpawnData(packet.method_11166())) {
            ((FreeHanging) this).leasheverything$setFree(true);
        }
    }
}
