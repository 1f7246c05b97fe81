package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DoubleBlockHalf: only the members that Leash Everything uses. */
public enum class_2756 {
    field_12609,
    field_12607;
}
