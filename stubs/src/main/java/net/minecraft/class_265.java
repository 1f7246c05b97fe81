package net.minecraft;

/** Stand-in for Minecraft 1.20.1's VoxelShape: only the members that Leash Everything uses. */
public abstract class class_265 {
}
