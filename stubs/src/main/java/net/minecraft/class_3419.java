package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundSource: only the members that Leash Everything uses. */
public enum class_3419 {
    field_15245,
    field_15248;
}
