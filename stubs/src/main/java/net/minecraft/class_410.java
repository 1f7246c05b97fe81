package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ConfirmScreen: only the members that Leash Everything uses. */
public class class_410 extends class_437 {
}
