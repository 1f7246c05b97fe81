package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PointedDripstoneBlock: only the members that Leash Everything uses. */
public class class_5778 extends class_2248 {
}
