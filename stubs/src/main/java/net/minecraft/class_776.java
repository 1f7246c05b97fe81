package net.minecraft;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Minecraft 1.20.1's BlockRenderDispatcher. The game bakes its models from resource files, which are not
 * here: a block drawn as a model gets a plain cube, one quad per face, culled to that face.
 */
public class class_776 {
    private static final class_1087 EMPTY = (state, side, random) -> List.of();
    private static final Map<class_2350, List<class_777>> FACES = new EnumMap<>(class_2350.class);
    private static final class_1087 CUBE = (state, side, random) -> side == null ? List.of() : FACES.get(side);

    static {
        for (class_2350 side : class_2350.values()) {
            int[] steps = {side.method_10148(), side.method_10164(), side.method_10165()};
            int[] vertices = new int[32];
            for (int corner = 0; corner < 4; corner++) {
                int[] uv = {corner == 1 || corner == 2 ? 1 : 0, corner >= 2 ? 1 : 0};
                for (int axis = 0, free = 0; axis < 3; axis++) {
                    float at = steps[axis] != 0 ? Math.max(0, steps[axis]) : uv[free++];
                    vertices[corner * 8 + axis] = Float.floatToRawIntBits(at);
                }
            }
            FACES.put(side, List.of(new class_777(vertices, -1, side, true)));
        }
    }

    /** getBlockModel. */
    public class_1087 method_3349(class_2680 state) {
        return state.method_26217() == class_2464.field_11458 ? CUBE : EMPTY;
    }

    /** renderSingleBlock: draws nothing, as the blocks drawn this way have block entity models, which are not here. */
    public void method_3353(class_2680 state, class_4587 poseStack, class_4597 buffers, int packedLight, int packedOverlay) {
    }
}
