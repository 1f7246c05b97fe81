package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BooleanOp: only the members that Leash Everything uses. */
public interface class_247 {
    /** AND */
    class_247 field_16896 = (a, b) -> a && b;

    boolean method_1131(boolean first, boolean second);
}
