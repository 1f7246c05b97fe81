package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CycleButton: only the members that Leash Everything uses. */
public class class_5676<T> extends class_339 {
}
