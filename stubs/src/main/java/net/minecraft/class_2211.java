package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CactusBlock: only the members that Leash Everything uses. */
public class class_2211 extends class_2248 {
}
