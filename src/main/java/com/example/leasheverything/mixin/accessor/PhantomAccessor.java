/*
 * Gives outside code write access to a phantom's anchorPoint block position and moveTargetPoint
 * vector, through setters that Mixin generates.
 */
package com.example.leasheverything.mixin.accessor;

import net.minecraft.class_1593;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_1593.class)
public interface PhantomAccessor {

	@Accessor("anchorPoint")
	void leasheverything$setAnchorPoint(class_2338 pos);

	@Accessor("moveTargetPoint")
	void leasheverything$setMoveTargetPoint(class_243 point);
}
