package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Items: only the members that Leash Everything uses. */
public class class_1802 {
    public static final class_1792 field_8719 = new class_1804();
}
