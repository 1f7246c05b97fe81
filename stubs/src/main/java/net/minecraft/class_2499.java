package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ListTag: only the members that Leash Everything uses. */
public class class_2499 {
}
