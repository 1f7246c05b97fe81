package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Fluids: only the members that Leash Everything uses. */
public class class_3612 {
    public static final class_3611 field_15906 = new class_3611();
    public static final class_3609 field_15910 = new class_3609(5);
}
