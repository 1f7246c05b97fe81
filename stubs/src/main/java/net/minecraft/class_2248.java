package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Block: only the members that Leash Everything uses. */
public class class_2248 extends class_4970 implements class_1935 {
}
