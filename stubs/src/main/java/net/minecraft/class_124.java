package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ChatFormatting: only the members that Leash Everything uses. */
public enum class_124 {
    /** YELLOW. */
    field_1054,
    /** GRAY. */
    field_1080,
    /** BOLD. */
    field_1067
}
