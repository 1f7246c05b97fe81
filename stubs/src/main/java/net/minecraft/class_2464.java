package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RenderShape: only the members that Leash Everything uses. */
public enum class_2464 {
    field_11455,
    field_11456,
    field_11458;
}
