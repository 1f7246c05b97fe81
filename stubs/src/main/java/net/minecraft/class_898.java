package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityRenderDispatcher: only the members that Leash Everything uses. */
public class class_898 {
    /** shouldRenderShadow: off while entities are drawn in a menu. */
    private boolean field_4681 = true;
    private final class_897<class_1297> renderer = new class_897<>() {};
    private final class_927<class_1308> mobRenderer = new class_927<>() {};
    private final class_901 fallingBlockRenderer = new class_901();

    /** shouldRender: whether the entity's culling box, grown by half a block, is in view. */
    public boolean method_3950(class_1297 entity, class_4604 frustum, double cameraX, double cameraY, double cameraZ) {
        return frustum.method_23093(entity.method_5830().method_1014(0.5));
    }

    /** render: draws the entity with the pose moved to its place relative to the camera. */
    public void method_3954(class_1297 entity, double x, double y, double z, float yRot, float partialTick,
            class_4587 poseStack, class_4597 buffers, int packedLight) {
        poseStack.method_22903();
        poseStack.method_22904(x, y, z);
        method_3953(entity).method_3936(entity, yRot, partialTick, poseStack, buffers, packedLight);
        poseStack.method_22909();
    }

    /** getRenderer: mobs have a mob renderer, falling blocks the falling block renderer, everything else a plain one. */
    @SuppressWarnings("unchecked")
    public <T extends class_1297> class_897<? super T> method_3953(T entity) {
        if (entity instanceof class_1308) {
            return (class_897<? super T>) (class_897<?>) mobRenderer;
        }
        if (entity instanceof class_1540) {
            return (class_897<? super T>) (class_897<?>) fallingBlockRenderer;
        }
        return renderer;
    }
}
