package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DirectionalPlaceContext: only the members that Leash Everything uses. */
public class class_2968 extends class_1838 {
}
