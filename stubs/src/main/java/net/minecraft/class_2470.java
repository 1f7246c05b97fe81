package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Rotation: only the members that Leash Everything uses. */
public enum class_2470 {
    ;
}
