package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SugarCaneBlock: only the members that Leash Everything uses. */
public class class_2523 extends class_2248 {
}
