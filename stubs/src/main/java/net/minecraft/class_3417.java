package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundEvents: only the members that Leash Everything uses. */
public class class_3417 {
    public static final class_3414 field_14993 = new class_3414();
    public static final class_3414 field_15062 = new class_3414();
    public static final class_3414 field_15102 = new class_3414();
    public static final class_3414 field_15184 = new class_3414();
}
