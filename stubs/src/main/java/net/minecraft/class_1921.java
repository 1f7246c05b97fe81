package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RenderType: only the members that Leash Everything uses. */
public class class_1921 {
}
