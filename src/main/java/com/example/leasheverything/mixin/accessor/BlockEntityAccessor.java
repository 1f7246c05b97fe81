package com.example.leasheverything.mixin.accessor;

import net.minecraft.class_2338;
import net.minecraft.class_2586;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Mutable;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Write access to a block entity's {@code worldPosition}, so a block entity can be moved.
 *
 * <p>The field is {@code final}, so the position written in the constructor can't be changed
 * the ordinary way.
 */
@Mixin(class_2586.class)
public interface BlockEntityAccessor {

	@Mutable
	@Accessor("worldPosition")
	void leasheverything$setWorldPosition(class_2338 pos);
}
