package net.minecraft;

/** Stand-in for Minecraft 1.20.1's MoveControl: only the members that Leash Everything uses. */
public class class_1335 {

    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;

    /** setWantedPosition. */
    public void method_6239(double x, double y, double z, double speed) {
        wantedX = x;
        wantedY = y;
        wantedZ = z;
        speedModifier = speed;
    }
}
