package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only the members that Leash Everything uses. */
public class class_898 {
    /** shouldRenderShadow: off while entities are drawn in a menu. */
    private boolean field_4681 = true;
    private final class_897<class_1297> renderer = new class_897<>() {};

    /** Whether the entity's culling box, grown by half a block, is in view. */
    public boolean shouldRender(class_1297 entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        return frustum.method_23093(entity.method_5830().method_1014(0.5));
    }

    /** Draws the entity with the pose moved to its place relative to the camera. */
    public void render(class_1297 entity, double x, double y, double z, float yRot, float partialTick,
            class_4587 poseStack, class_4597 buffers, int packedLight) {
        poseStack.method_22903();
        poseStack.method_22904(x, y, z);
        renderer.render(entity, yRot, partialTick, poseStack, buffers, packedLight);
        poseStack.method_22909();
    }
}
