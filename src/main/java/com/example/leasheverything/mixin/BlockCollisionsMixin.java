/*
 * Replaces the collision-shape lookup inside the block-collision iterator's computeNext, so
 * entities that CarriedCollisions selects collide with each block's outline shape instead. Every
 * other entity, and every query whose context has no entity, still gets the vanilla collision
 * shape.
 */
package com.example.leasheverything.mixin;

import com.example.leasheverything.leash.CarriedCollisions;

import net.minecraft.class_1297;
import net.minecraft.class_1922;
import net.minecraft.class_2338;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_3726;
import net.minecraft.class_3727;
import net.minecraft.class_5329;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Redirect;

/** Carried blocks and things solid on a lead bump into block outlines, not just collision shapes. */
@Mixin(class_5329.class)
public abstract class BlockCollisionsMixin {

    @Redirect(method = "computeNext", at = @At(value = "INVOKE", target = "Lnet/minecraft/world/level/block/state/BlockState;getCollisionShape(Lnet/minecraft/world/level/BlockGetter;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/phys/shapes/CollisionContext;)Lnet/minecraft/world/phys/shapes/VoxelShape;"))
    private class_265 leasheverything$bumpIntoOutlines(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        // Only an entity-bound context carries an entity; any other context, or one whose entity
        // is null, falls through to the vanilla shape.
        class_1297 entity = context instanceof class_3727 entityContext ? entityContext.method_32480() : null;
        if (entity != null && CarriedCollisions.bumpsIntoOutlines(entity)) {
            return CarriedCollisions.outlineOf(state, level, pos, context);
        }
        // This is the call the redirect replaced, so unaffected entities collide exactly as
        // before.
        return state.method_26194(level, pos, context);
    }
}
