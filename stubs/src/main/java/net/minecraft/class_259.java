package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Shapes: only the members that Leash Everything uses. */
public final class class_259 {
}
