package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Level: only the members that Leash Everything uses. */
public abstract class class_1937 implements class_1936 {
}
