package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FallingBlockRenderer: only the members that Leash Everything uses. */
public class class_901 extends class_897<class_1540> {
    /** The six faces, then null for the quads culled to none. */
    private static final class_2350[] SIDES = {class_2350.field_11033, class_2350.field_11036, class_2350.field_11043,
            class_2350.field_11035, class_2350.field_11039, class_2350.field_11034, null};

    /** The entity renderer's render, which for a falling block is {@link #method_3965}. */
    @Override
    public void method_3936(class_1540 entity, float yRot, float partialTick, class_4587 poseStack, class_4597 buffers,
            int packedLight) {
        method_3965(entity, yRot, partialTick, poseStack, buffers, packedLight);
    }

    /** render: draws the block's model at the entity's feet, unless the same block stands in the entity's cell. */
    public void method_3965(class_1540 entity, float yRot, float partialTick, class_4587 poseStack,
            class_4597 buffers, int packedLight) {
        class_2680 state = entity.method_6962();
        if (state.method_26217() != class_2464.field_11458 || state == entity.method_37908().method_8320(entity.method_24515())) {
            return;
        }
        class_1087 model = class_310.method_1551().method_1541().method_3349(state);
        class_4588 consumer = buffers.getBuffer(class_4696.method_29359(state));
        class_5819 random = class_5819.method_43047();
        poseStack.method_22903();
        poseStack.method_22904(-0.5, 0.0, -0.5);
        for (class_2350 side : SIDES) {
            random.method_43052(state.method_26190(entity.method_6964()));
            for (class_777 quad : model.method_4707(state, side, random)) {
                consumer.method_22919(poseStack.method_23760(), quad, 1.0F, 1.0F, 1.0F, packedLight, class_4608.field_21444);
            }
        }
        poseStack.method_22909();
    }
}
