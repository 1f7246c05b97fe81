package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Input: only the members that Leash Everything uses. */
public class class_744 {

    /** leftImpulse. */
    public float field_3907;
    /** forwardImpulse. */
    public float field_3905;
    /** up. */
    public boolean field_3910;
    /** down. */
    public boolean field_3909;
    /** left. */
    public boolean field_3908;
    /** right. */
    public boolean field_3906;
    /** jumping. */
    public boolean field_3904;

    /** tick: reads the movement keys; the base input has none. */
    public void method_3129(boolean slowDown, float sneakSpeed) {
    }
}
