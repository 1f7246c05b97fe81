package net.minecraft;

import org.joml.Matrix4f;

/** Stand-in for Minecraft 1.20.1's MobRenderer: only the members that Leash Everything uses. */
public abstract class class_927<T extends class_1308> extends class_897<T> {

    /** Draws the mob's model, then its leash, if it is held. */
    @Override
    public void method_3936(T mob, float yRot, float partialTick, class_4587 poseStack, class_4597 buffers,
            int packedLight) {
        renderModel(mob, poseStack, buffers, packedLight);
        class_1297 holder = mob.method_5933();
        if (holder != null) {
            method_4073(mob, partialTick, poseStack, buffers, holder);
        }
    }

    /** The model, plainly: the eight corners of the mob's box, around its feet. */
    private void renderModel(T mob, class_4587 poseStack, class_4597 buffers, int packedLight) {
        class_4588 consumer = buffers.getBuffer(class_1921.method_23577());
        Matrix4f pose = poseStack.method_23760().method_23761();
        float half = mob.method_17681() / 2.0F;
        for (int corner = 0; corner < 8; corner++) {
            consumer.method_22918(pose, (corner & 1) == 0 ? -half : half, (corner & 2) == 0 ? 0 : mob.method_17682(),
                (corner & 4) == 0 ? -half : half).method_22915(1.0F, 1.0F, 1.0F, 1.0F).method_22916(packedLight).method_1344();
        }
    }

    /** renderLeash: the vanilla leash, plainly: a line of points from the mob to the holder's hand. */
    private void method_4073(T mob, float partialTick, class_4587 poseStack, class_4597 buffers,
            class_1297 holder) {
        class_243 span = holder.method_30951(partialTick).method_1020(mob.method_30950(partialTick));
        class_4588 consumer = buffers.getBuffer(class_1921.method_23587());
        Matrix4f pose = poseStack.method_23760().method_23761();
        for (int i = 0; i <= 24; i++) {
            float t = i / 24.0F;
            consumer.method_22918(pose, (float) span.field_1352 * t, (float) span.field_1351 * t,
                (float) span.field_1350 * t).method_22915(0.5F, 0.4F, 0.3F, 1.0F).method_1344();
        }
    }
}
