package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BaseFireBlock: only the members that Leash Everything uses. */
public abstract class class_4770 extends class_2248 {
}
