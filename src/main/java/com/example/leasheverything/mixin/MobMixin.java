package com.example.leasheverything.mixin;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.MobConversionState;
import com.example.leasheverything.leash.LeadThrow;
import com.example.leasheverything.leash.LeashPhysics;
import com.example.leasheverything.leash.LeashRules;
import com.example.leasheverything.leash.PetMode;

import javax.annotation.Nullable;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1530;
import net.minecraft.class_1657;
import net.minecraft.class_2487;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.Redirect;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Leash handling on mobs: who may leash them, what happens after a lead is
 * attached, leash physics, despawn protection, peaceful leashed mobs, keeping
 * the leash through a conversion and saving holders vanilla does not save.
 */
@Mixin(class_1308.class)
public abstract class MobMixin implements MobConversionState {

    /** The leash holder remembered while {@code convertTo} runs, to re-leash the converted mob. */
    @Unique
    @Nullable
    private class_1297 leasheverything$conversionHolder;

    /** Whether the player may leash this mob is decided by {@code LeashRules}. */
    @Redirect(
            method = "checkAndHandleImportantInteractions",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/world/entity/Mob;canBeLeashed(Lnet/minecraft/world/entity/player/Player;)Z"))
    private boolean leasheverything$canLeash(class_1308 mob, class_1657 player) {
        // Only the canBeLeashed call inside checkAndHandleImportantInteractions is replaced; any
        // other caller still gets vanilla's answer.
        return LeashRules.canLeash(mob, player);
    }

    /** Right after the player attaches a lead on the server, hand off to {@code LeadThrow}. */
    @Inject(
            method = "checkAndHandleImportantInteractions",
            at = @At(value = "INVOKE", shift = At.Shift.AFTER, target = "Lnet/minecraft/world/entity/Mob;setLeashedTo(Lnet/minecraft/world/entity/Entity;Z)V"))
    private void leasheverything$leadThrown(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
        class_1308 self = (class_1308) (Object) this;
        // Injected after setLeashedTo, so the lead is already attached when LeadThrow sees the
        // mob. The call is skipped whenever field_9236 is set.
        if (!self.method_37908().field_9236) {
            LeadThrow.thrown(self, player);
        }
    }

    /**
     * At TAIL, so LeashPhysics works on the state vanilla's tickLeash has just left.
     */
    @Inject(method = "tickLeash", at = @At(value = "TAIL"))
    private void leasheverything$tickLeash(CallbackInfo ci) {
        LeashPhysics.tickMob((class_1308) (Object) this);
    }

    /** A leashed mob does not despawn when the config says so. */
    @Inject(method = "requiresCustomPersistence", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$persistWhileLeashed(CallbackInfoReturnable<Boolean> cir) {
        // This only ever forces true. With the option off or no leash attached, vanilla decides.
        if (LeashConfig.get().preventDespawn && ((class_1308) (Object) this).method_5934()) {
            cir.setReturnValue(true);
        }
    }

    /** Refuse targets that {@code PetMode} protects when leashed mobs are peaceful. */
    @Inject(method = "setTarget", at = @At(value = "HEAD"), cancellable = true)
    private void leasheverything$spareHolder(@Nullable class_1309 target, CallbackInfo ci) {
        // A null target is also passed to PetMode. Cancelling leaves the current target as it was.
        if (LeashConfig.get().leashedMobsArePeaceful && PetMode.protects((class_1308) (Object) this, target)) {
            ci.cancel();
        }
    }

    /**
     * The holder is read at HEAD, while this mob still has it, and kept so the RETURN handler of
     * the same call can attach it to the new mob. It is null on the client or when the option is
     * off.
     */
    @Inject(method = "convertTo", at = @At(value = "HEAD"))
    private void leasheverything$beginConversion(class_1299<?> type, boolean keepEquipment,
            CallbackInfoReturnable<class_1308> cir) {
        class_1308 self = (class_1308) (Object) this;
        leasheverything$conversionHolder = LeashConfig.get().keepLeashOnConversion && !self.method_37908().field_9236
                ? self.method_5933() : null;
    }

    /** Leash the converted mob to the holder that was remembered before the conversion. */
    @Inject(method = "convertTo", at = @At(value = "RETURN"))
    private void leasheverything$finishConversion(class_1299<?> type, boolean keepEquipment,
            CallbackInfoReturnable<class_1308> cir) {
        class_1297 holder = leasheverything$conversionHolder;
        // Cleared before use, so a holder never carries over into a later conversion.
        leasheverything$conversionHolder = null;
        class_1308 converted = cir.getReturnValue();
        // Nothing is attached if the conversion produced no mob or the holder is no longer alive.
        if (holder != null && converted != null && holder.method_5805()) {
            converted.method_5954(holder, true);
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At(value = "TAIL"))
    private void leasheverything$saveAnyHolder(class_2487 tag, CallbackInfo ci) {
        class_1308 self = (class_1308) (Object) this;
        class_1297 holder = self.method_5933();
        // Living and hanging holders are left to vanilla; any other holder is
        // written here by UUID.
        if (holder != null && !(holder instanceof class_1309) && !(holder instanceof class_1530)) {
            class_2487 leash = new class_2487();
            // Only the UUID is written, so the holder has to be found again by UUID when the mob
            // is loaded.
            leash.method_25927("UUID", holder.method_5667());
            tag.method_10566("Leash", leash);
        }
    }

    @Override
    @Nullable
    public class_1297 leasheverything$getConversionHolder() {
        // Set at the start of convertTo and cleared at its return.
        return leasheverything$conversionHolder;
    }
}
