package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockHitResult: only the members that Leash Everything uses. */
public class class_3965 extends class_239 {
}
