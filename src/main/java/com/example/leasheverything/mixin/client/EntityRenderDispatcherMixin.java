/*
 * Wraps each entity renderer call inside the dispatcher's render. Just before the call, a tumbling
 * entity's pose is rotated around its pivot; just after, that rotation is undone and the mod's
 * rope is drawn from the entity to its holder. A deque carries the pushed-a-pose flag from the
 * before hook to the after hook. shouldRender is widened so that a culled entity still renders
 * when its holder is in view, which keeps the rope between them visible.
 */
package com.example.leasheverything.mixin.client;

import com.example.leasheverything.client.ClientTumble;
import com.example.leasheverything.client.RopeAnimations;
import com.example.leasheverything.client.RopeRenderer;
import com.example.leasheverything.leash.Leashes;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.class_1297;
import net.minecraft.class_243;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4604;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_898.class)
public abstract class EntityRenderDispatcherMixin {

	@Shadow private boolean field_4681;
	/**
	 * Holds one flag per render call, pushed before the renderer and polled after it. Since push
	 * and poll both use the front, if render is reentered, each after hook still gets its own
	 * call's flag.
	 */
	@Unique private final Deque<Boolean> leasheverything$turned = new ArrayDeque<>();

	/** Turns a tumbling entity around its pivot for this render; undone after it. */
	@Inject(method = "render", at = @At(value = "INVOKE",
			target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;render("
					+ "Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;"
					+ "Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
	private void leasheverything$turnTumbling(class_1297 entity, double x, double y, double z,
			float yRot, float partialTick, class_4587 poseStack, class_4597 buffers,
			int packedLight, CallbackInfo ci) {
		// The rotation applies only while field_4681 is set and ClientTumble reports the entity as
		// turned.
		boolean turned = field_4681 && ClientTumble.isTurned(entity);
		if (turned) {
			class_243 pivot = ClientTumble.pivot(entity);
			// Push, translate to the pivot, rotate, then translate back, so the entity turns about
			// its pivot rather than the origin. The matching pop happens in renderRope.
			poseStack.method_22903();
			poseStack.method_22904(pivot.field_1352, pivot.field_1351, pivot.field_1350);
			poseStack.method_22907(ClientTumble.rotation(entity, partialTick));
			poseStack.method_22904(-pivot.field_1352, -pivot.field_1351, -pivot.field_1350);
		}
		leasheverything$turned.push(turned);
	}

	@Inject(method = "render", at = @At(value = "INVOKE", shift = At.Shift.AFTER,
			target = "Lnet/minecraft/client/renderer/entity/EntityRenderer;render("
					+ "Lnet/minecraft/world/entity/Entity;FFLcom/mojang/blaze3d/vertex/PoseStack;"
					+ "Lnet/minecraft/client/renderer/MultiBufferSource;I)V"))
	private void leasheverything$renderRope(class_1297 entity, double x, double y, double z,
			float yRot, float partialTick, class_4587 poseStack, class_4597 buffers,
			int packedLight, CallbackInfo ci) {
		// poll returns null on an empty deque. Popping only when the flag is true keeps the pose
		// stack balanced with the push above.
		Boolean turned = leasheverything$turned.poll();
		if (turned != null && turned) poseStack.method_22909();

		// Ropes are drawn only under the same field_4681 condition that gates tumbling.
		if (!field_4681) return;

		class_1297 holder = Leashes.holderOf(entity);
		// With no holder, a rope is still drawn while RopeAnimations reports it unwinding; in that
		// case RopeRenderer receives a null holder.
		if (holder == null && !RopeAnimations.isUnwinding(entity)) return;

		RopeRenderer.render(entity, holder, partialTick, poseStack, buffers);
	}

	/**
	 * Keeps an entity rendered while its holder is in view, so the rope between
	 * them still shows.
	 */
	@Inject(method = "shouldRender", at = @At("RETURN"), cancellable = true)
	private void leasheverything$showRopeToHolder(class_1297 entity, class_4604 frustum,
			double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
		// Only entities that vanilla would cull are reconsidered here; a true result is kept as it
		// is.
		if (cir.getReturnValueZ()) return;
		class_1297 holder = Leashes.holderOf(entity);
		if (holder == null) {
			// A rope that is still unwinding keeps its holder.
			RopeAnimations.Animation animation = RopeAnimations.of(entity);
			holder = animation != null ? animation.holder : null;
		}
		// Forces rendering when the holder's bounding box is inside the frustum. For example, a
		// leashed entity behind the camera is still rendered when its holder is in front.
		if (holder != null && frustum.method_23093(holder.method_5830())) {
			cir.setReturnValue(true);
		}
	}
}
