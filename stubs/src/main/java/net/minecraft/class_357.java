package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AbstractSliderButton: only the members that Leash Everything uses. */
public abstract class class_357 extends class_339 {
    /** value, 0 to 1. */
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    /** updateMessage. */
    protected abstract void method_25346();

    /** applyValue. */
    protected abstract void method_25344();

    /** Sets the value from where the click fell along the track. */
    @Override
    public void method_25348(double mouseX, double mouseY) {
        double old = field_22753;
        field_22753 = Math.max(0.0, Math.min(1.0, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
        if (old != field_22753) {
            method_25344();
        }
        method_25346();
    }
}
