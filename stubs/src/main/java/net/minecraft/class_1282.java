package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DamageSource: only the members that Leash Everything uses. */
public class class_1282 {
}
