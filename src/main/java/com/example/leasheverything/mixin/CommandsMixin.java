/*
 * After the target class's constructor finishes, its dispatcher is handed to
 * LeashCommands.register, so the mod's commands are added to the same dispatcher the game uses.
 */
package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.LeashCommands;
import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_7157;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Registers the mod's commands once the command dispatcher has been built. */
@Mixin(class_2170.class)
public abstract class CommandsMixin {
    /**
     * This shadows the target's own dispatcher field, so the injected method reaches the instance
     * the constructor set up.
     */
    @Shadow
    @Final
    private CommandDispatcher<class_2168> field_9832;

    /**
     * Injecting at RETURN runs the registration after the constructor's own work, when the
     * dispatcher is in place.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void leasheverything$register(class_2170.class_5364 selection, class_7157 context, CallbackInfo ci) {
        LeashCommands.register(this.field_9832);
    }
}
