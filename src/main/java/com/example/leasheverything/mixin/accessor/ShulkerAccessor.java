/*
 * Exposes the shulker's setAttachFace so ShulkerMixin can pin a held shulker to its bottom face.
 */
package com.example.leasheverything.mixin.accessor;

import net.minecraft.class_1606;
import net.minecraft.class_2350;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_1606.class)
public interface ShulkerAccessor {

	@Invoker("setAttachFace")
	void leasheverything$setAttachFace(class_2350 face);
}
