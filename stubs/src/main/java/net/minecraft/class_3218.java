package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerLevel: only the members that Leash Everything uses. */
public class class_3218 extends class_1937 {
}
