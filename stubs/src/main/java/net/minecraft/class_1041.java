package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Window (com.mojang.blaze3d.platform.Window): the game's default window, with no native one behind it. */
public class class_1041 {
    private final long handle = 0L;
    private final int guiScaledWidth = 427;
    private final int guiScaledHeight = 240;

    /** getWindow: the native handle, 0 as there is none. */
    public long method_4490() {
        return handle;
    }

    /** getGuiScaledWidth. */
    public int method_4486() {
        return guiScaledWidth;
    }

    /** getGuiScaledHeight. */
    public int method_4502() {
        return guiScaledHeight;
    }
}
