package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DoublePlantBlock: only the members that Leash Everything uses. */
public class class_2202 extends class_2248 {
}
