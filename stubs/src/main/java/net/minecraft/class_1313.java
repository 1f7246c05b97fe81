package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MoverType: only the members that Leash Everything uses. */
public enum class_1313 {
    field_6308
}
