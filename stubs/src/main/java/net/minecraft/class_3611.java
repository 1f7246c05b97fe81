package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Fluid: a kind of fluid, with its one fluid state. */
public class class_3611 {
    final class_3610 state = new class_3610(this);
}
