package net.minecraft;

/** Stand-in for Minecraft 1.20.1's OverlayTexture: only the members that Leash Everything uses. */
public class class_4608 {
    /** NO_OVERLAY: u 0, v 10, packed. */
    public static final int field_21444 = 10 << 16;
}
