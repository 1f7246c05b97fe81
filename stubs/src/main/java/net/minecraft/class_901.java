package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FallingBlockRenderer: only the members that Leash Everything uses. */
public class class_901 {

    /** render: draws the block's model, which the stand-in does not have. */
    public void method_3965(class_1540 entity, float yRot, float partialTick, class_4587 poseStack,
            class_4597 buffers, int packedLight) {
    }
}
