package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockEntityRenderer: only the members that Leash Everything uses. */
public interface class_827<T extends class_2586> {

    /** render. */
    void method_3569(T blockEntity, float partialTick, class_4587 poseStack, class_4597 buffers, int packedLight,
            int packedOverlay);
}
