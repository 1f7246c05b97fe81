package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityType: only the members that Leash Everything uses. */
public class class_1299<T extends class_1297> {
}
