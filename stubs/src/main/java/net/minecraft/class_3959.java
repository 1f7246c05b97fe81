package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClipContext: only the members that Leash Everything uses. */
public class class_3959 {

    /** ClipContext.Block. */
    public enum class_3960 {
        ;
    }

    /** ClipContext.Fluid. */
    public enum class_242 {
        ;
    }
}
