package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Items: only the members that Leash Everything uses. */
public class class_1802 {
    public static final class_1792 field_8719 = class_2378.method_10230(class_7923.field_41178,
            new class_2960("minecraft", "lead"), new class_1804());
}
