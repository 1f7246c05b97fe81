package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LevelReader: only the members that Leash Everything uses. */
public interface class_4538 extends class_1941 {
}
