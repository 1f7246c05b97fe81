package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Direction: only the members that Leash Everything uses. */
public enum class_2350 {
    ;

    /** Direction.Axis. */
    public enum class_2351 {
        ;
    }

    /** Direction.AxisDirection. */
    public enum class_2352 {
        ;
    }
}
