package com.example.leasheverything.mixin.accessor;

import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2680;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * A falling-block entity from outside the class: builds one through its constructor
 * directly, and sets the block it carries after the fact.
 */
@Mixin(class_1540.class)
public interface FallingBlockEntityAccessor {

	/**
	 * Mixin replaces this body with a call to the constructor, so the AssertionError is only
	 * thrown if the invoker was not applied.
	 */
	@Invoker("<init>")
	static class_1540 leasheverything$create(class_1937 level, double x, double y, double z,
											 class_2680 blockState) {
		throw new AssertionError();
	}

	@Accessor("blockState")
	void leasheverything$setBlockState(class_2680 blockState);
}
