package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Input: only the members that Leash Everything uses. */
public class class_744 {
}
