package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Particle: only the members that Leash Everything uses. */
public abstract class class_703 {
    protected double x;
    protected double y;
    protected double z;

    protected class_703(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
