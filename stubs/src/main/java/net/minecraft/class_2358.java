package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FireBlock: only the members that Leash Everything uses. */
public class class_2358 extends class_4770 {
}
