package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Brain: only the members that Leash Everything uses. */
public class class_4095<E extends class_1309> {
}
