package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityRenderer: only the members that Leash Everything's mixins need. */
public abstract class class_897<T extends class_1297> {

    /** render: draws the entity; the stand-in has nothing of its own to draw. */
    public void method_3936(T entity, float yRot, float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight) {
    }
}
