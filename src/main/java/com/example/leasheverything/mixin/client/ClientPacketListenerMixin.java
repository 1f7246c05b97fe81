/*
 * After vanilla handles an entity link packet, this looks up the packet's entity in the client
 * level. When that entity exists and is not a mob, it is handed to GenericLeash.onClientLink
 * together with the packet's other id.
 */
package com.example.leasheverything.mixin.client;

import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_2740;
import net.minecraft.class_634;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Passes entity link packets for entities that aren't mobs on to
 * {@link GenericLeash}.
 */
@Mixin(class_634.class)
public abstract class ClientPacketListenerMixin {

	@Shadow private class_638 field_3699;

	@Inject(method = "handleEntityLinkPacket", at = @At("TAIL"))
	private void leasheverything$linkNonMobs(class_2740 packet, CallbackInfo ci) {
		class_1297 entity = field_3699.method_8469(packet.method_11812());
		// Mobs are skipped and left to vanilla's own handling, and an id with no entity in the
		// level is ignored.
		if (entity != null && !(entity instanceof class_1308)) {
			GenericLeash.onClientLink(entity, packet.method_11810());
		}
	}
}
