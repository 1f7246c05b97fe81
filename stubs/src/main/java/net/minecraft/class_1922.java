package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockGetter: only the members that Leash Everything uses. */
public interface class_1922 {
}
