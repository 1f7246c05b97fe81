package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundType: only the members that Leash Everything uses. */
public class class_2498 {
    public static final class_2498 field_44608 = new class_2498();
}
