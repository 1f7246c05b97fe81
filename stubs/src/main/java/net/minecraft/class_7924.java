package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Registries: only the members that Leash Everything uses. */
public class class_7924 {
    public static final class_5321<class_2378<class_2248>> field_41254 = class_5321.method_29180(new class_2960("minecraft", "block"));
}
