package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MobRenderer: only the members that Leash Everything uses. */
public abstract class class_927 {
}
