package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Frustum: only the members that Leash Everything uses. */
public class class_4604 {
}
