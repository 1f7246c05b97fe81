package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NarratedElementType: only the members that Leash Everything uses. */
public enum class_6381 {
    /** TITLE. */
    field_33788
}
