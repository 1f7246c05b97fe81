package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Renderable: what a screen draws. */
public interface class_4068 {

    /** render. */
    void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick);
}
