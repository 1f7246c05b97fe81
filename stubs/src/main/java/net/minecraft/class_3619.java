package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PushReaction: only the members that Leash Everything uses. */
public enum class_3619 {
    field_15974,
    field_15971;
}
