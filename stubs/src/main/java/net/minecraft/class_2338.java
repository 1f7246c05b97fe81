package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockPos: only the members that Leash Everything uses. */
public class class_2338 {

    /** BlockPos.MutableBlockPos. */
    public static class class_2339 extends class_2338 {
    }
}
