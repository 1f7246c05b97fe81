package net.minecraft;

/**
 * Stand-in for Minecraft 1.20.1's ItemBlockRenderTypes: only the members that Leash Everything uses. The game's
 * table of see-through blocks is render data that is not here, so every block draws solid.
 */
public class class_4696 {

    /** getChunkRenderType. */
    public static class_1921 method_23679(class_2680 state) {
        return class_1921.method_23577();
    }

    /** getMovingBlockRenderType. */
    public static class_1921 method_29359(class_2680 state) {
        return class_1921.method_23577();
    }
}
