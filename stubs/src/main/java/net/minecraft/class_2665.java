package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PistonBaseBlock: only the members that Leash Everything uses. */
public class class_2665 extends class_2248 {
}
