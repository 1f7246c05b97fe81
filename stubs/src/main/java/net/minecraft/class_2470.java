package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Rotation: only the members that Leash Everything uses. */
public enum class_2470 {
    field_11463, // CLOCKWISE_90
    field_11464, // CLOCKWISE_180
    field_11465 // COUNTERCLOCKWISE_90
}
