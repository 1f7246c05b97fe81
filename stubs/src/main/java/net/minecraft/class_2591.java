package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockEntityType: only the members that Leash Everything uses. */
public class class_2591<T extends class_2586> {
}
