package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's BlockRenderDispatcher: models are baked by the game, so every block has an empty one. */
public class class_776 {
    private static final class_1087 EMPTY = (state, side, random) -> List.of();

    /** getBlockModel. */
    public class_1087 method_3349(class_2680 state) {
        return EMPTY;
    }

    /** renderSingleBlock: draws nothing, as the models are empty. */
    public void method_3353(class_2680 state, class_4587 poseStack, class_4597 buffers, int packedLight, int packedOverlay) {
    }
}
