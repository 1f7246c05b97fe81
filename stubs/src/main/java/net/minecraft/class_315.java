package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Options: only the members that Leash Everything uses. */
public class class_315 {
}
