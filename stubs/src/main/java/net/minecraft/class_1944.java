package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LightLayer: only the members that Leash Everything uses. */
public enum class_1944 {
    field_9284,
    field_9282;
}
