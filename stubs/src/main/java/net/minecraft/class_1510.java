package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EnderDragon: only the members that Leash Everything uses. */
public class class_1510 extends class_1308 implements class_1569 {

    /** The last 64 ticks' body yaw, y and pitch, newest at {@link #posPointer}. */
    private final double[][] positions = new double[64][3];
    private int posPointer = -1;
    /** oFlapTime. */
    public float field_7019;
    /** flapTime. */
    public float field_7030;

    public class_1510(class_1299<?> type, class_1937 level) {
        super(type, level);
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
