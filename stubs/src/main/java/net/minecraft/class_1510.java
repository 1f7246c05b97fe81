package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EnderDragon: only the members that Leash Everything uses. */
public class class_1510 extends class_1308 implements class_1569 {
    private static final double FLY_SPEED = 0.6;

    /** The last 64 ticks' body yaw, y and pitch, newest at {@link #posPointer}. */
    private final double[][] positions = new double[64][3];
    private int posPointer = -1;
    /** oFlapTime. */
    public float field_7019;
    /** flapTime. */
    public float field_7030;

    /** The current phase: a plain holding pattern, a ring of radius 60 at y 80 around the origin. */
    private final class_1521 phase = () -> new class_243(Math.cos(field_6012 * 0.02) * 60.0, 80.0, Math.sin(field_6012 * 0.02) * 60.0);

    public class_1510(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** Flies straight towards the phase's target, {@value #FLY_SPEED} blocks a tick. */
    @Override
    public void method_6007() {
        class_243 target = phase.method_6851();
        if (target != null) {
            this.method_18799(target.method_1020(this.method_19538()).method_1029().method_1021(FLY_SPEED));
            this.method_5784(class_1313.field_6308, this.method_18798());
        }
    }

    /** getLatencyPos: yaw, y and pitch as they were {@code steps} ticks ago, interpolated by the partial tick. */
    public double[] method_6817(int steps, float partialTick) {
        double t = 1.0F - partialTick;
        double[] a = positions[posPointer - steps & 63];
        double[] b = positions[posPointer - steps - 1 & 63];
        return new double[] {a[0] + Math.IEEEremainder(b[0] - a[0], 360.0) * t, a[1] + (b[1] - a[1]) * t,
                class_3532.method_16436(t, a[2], b[2])};
    }
}
