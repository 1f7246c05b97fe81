package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BooleanProperty: only the members that Leash Everything uses. */
public class class_2746 {
}
