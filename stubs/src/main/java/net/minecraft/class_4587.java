package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PoseStack: only the members that Leash Everything uses. */
public class class_4587 {

    /** PoseStack.Pose. */
    public static class class_4665 {
    }
}
