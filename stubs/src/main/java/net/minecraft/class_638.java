package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientLevel: only the members that Leash Everything uses. */
public class class_638 extends class_1937 {
}
