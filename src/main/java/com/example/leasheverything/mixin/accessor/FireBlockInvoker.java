package com.example.leasheverything.mixin.accessor;

import net.minecraft.class_2338;
import net.minecraft.class_2358;
import net.minecraft.class_4538;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Exposes the fire block's {@code getIgniteOdds}, to tell how flammable a block is.
 */
@Mixin(class_2358.class)
public interface FireBlockInvoker {
	/**
	 * Not static, so callers need a fire block instance to cast and call it on.
	 */
	@Invoker("getIgniteOdds")
	int leasheverything$getIgniteOdds(class_4538 level, class_2338 pos);
}
