package com.example.leasheverything.mixin;

import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1297;
import net.minecraft.class_1533;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2604;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the free-hanging handling to item frames.
 */
@Mixin(class_1533.class)
public abstract class ItemFrameMixin {

    /** A free or leashed frame never breaks off. */
    @Inject(method = "survives", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$floatFree(CallbackInfoReturnable<Boolean> cir) {
        // The cast to FreeHanging only works if class_1533 also carries that interface; without it
        // this throws a ClassCastException.
        if (((FreeHanging) this).leasheverything$isFree()
                || GenericLeash.holderOf((class_1297) (Object) this) != null) {
            cir.setReturnValue(true);
        }
    }

    /** A free frame gets a box that is thin along its facing axis. */
    @Inject(method = "recalculateBoundingBox", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$freeBox(CallbackInfo ci) {
        class_1533 self = (class_1533) (Object) this;
        class_2350 facing = self.method_5735();
        // A frame that is not free, or has no facing, keeps vanilla's box.
        if (!((FreeHanging) self).leasheverything$isFree() || facing == null) {
            return;
        }

        double x = self.method_6897();
        double y = self.method_6891();
        double z = self.method_6897();
        // Unlike HangingEntityMixin, all three axes are handled, so whichever axis the facing lies
        // on becomes the thin one. Example: an axis set to 1.0 ends as a half-extent of 1/32, so
        // the plate is 1/16 thick.
        switch (facing.method_10166()) {
            case field_11048 -> x = 1.0;
            case field_11052 -> y = 1.0;
            case field_11051 -> z = 1.0;
        }
        x /= 32.0;
        y /= 32.0;
        z /= 32.0;
        self.method_5857(new class_238(self.method_23317() - x, self.method_23318() - y, self.method_23321() - z,
                self.method_23317() + x, self.method_23318() + y, self.method_23321() + z));
        ci.cancel();
    }

    /**
     * Say in the spawn packet that the frame is free.
     *
     * <p>The facing is carried in the spawn data together with the free flag.
     */
    @Inject(method = "getAddEntityPacket", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$spawnFree(CallbackInfoReturnable<class_2596<class_2602>> cir) {
        class_1533 self = (class_1533) (Object) this;
        // A frame that is not free keeps vanilla's spawn packet.
        if (!((FreeHanging) self).leasheverything$isFree()) {
            return;
        }

        // This must be encoded with FreeHanging.encodeSpawnData, because the client reads it back
        // only through FreeHanging.isFreeSpawnData.
        cir.setReturnValue(new class_2604(self,
                FreeHanging.encodeSpawnData(self.method_5735().method_10146())));
    }

    /** Mark the client-side frame free when the spawn data says so. */
    @Inject(method = "recreateFromPacket", at = @At(value = "HEAD"))
    private void leasheverything$recreateFree(class_2604 packet, CallbackInfo ci) {
        // Runs at HEAD, so the flag is already set while the vanilla body runs. It only ever sets
        // true, so other frames keep the default false.
        if (FreeHanging.isFreeSpawnData(packet.method_11166())) {
            ((FreeHanging) this).leasheverything$setFree(true);
        }
    }
}
