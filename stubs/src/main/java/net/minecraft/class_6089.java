package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LayeredCauldronBlock: only the members that Leash Everything uses. */
public class class_6089 extends class_2248 {
}
