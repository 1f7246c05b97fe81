package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AbstractWidget: only the members that Leash Everything uses. */
public abstract class class_339 implements class_364 {
}
