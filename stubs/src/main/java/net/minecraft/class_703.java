package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Particle: only the members that Leash Everything uses. */
public abstract class class_703 {
}
