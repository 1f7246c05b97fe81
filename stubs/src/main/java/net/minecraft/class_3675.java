package net.minecraft;

/** Stand-in for Minecraft 1.20.1's InputConstants: only the members that Leash Everything uses. */
public class class_3675 {

    /** InputConstants.Key. */
    public static class class_306 {
    }

    /** InputConstants.Type. */
    public enum class_307 {
        ;
    }
}
