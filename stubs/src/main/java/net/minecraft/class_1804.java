package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LeadItem: only the members that Leash Everything uses. */
public class class_1804 {
}
