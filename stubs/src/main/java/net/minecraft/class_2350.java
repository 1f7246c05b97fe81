package net.minecraft;

import org.joml.Vector3f;

/** Stand-in for Minecraft 1.20.1's Direction: only the members that Leash Everything uses. */
public enum class_2350 {
    field_11033(0, -1, 0, class_2351.field_11052), // DOWN
    field_11036(0, 1, 0, class_2351.field_11052), // UP
    field_11043(0, 0, -1, class_2351.field_11051), // NORTH
    field_11035(0, 0, 1, class_2351.field_11051), // SOUTH
    field_11039(-1, 0, 0, class_2351.field_11048), // WEST
    field_11034(1, 0, 0, class_2351.field_11048); // EAST

    private final int dx;
    private final int dy;
    private final int dz;
    private final class_2351 axis;

    class_2350(int dx, int dy, int dz, class_2351 axis) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.axis = axis;
    }

    /** getNearest: the direction closest to the given vector. */
    public static class_2350 method_10147(float x, float y, float z) {
        class_2350 nearest = field_11043;
        float best = Float.MIN_VALUE;
        for (class_2350 d : values()) {
            float dot = x * d.dx + y * d.dy + z * d.dz;
            if (dot > best) {
                best = dot;
                nearest = d;
            }
        }
        return nearest;
    }

    /** fromAxisAndDirection */
    public static class_2350 method_10169(class_2351 axis, class_2352 sign) {
        boolean positive = sign == class_2352.field_11056;
        return switch (axis) {
            case field_11048 -> positive ? field_11034 : field_11039;
            case field_11052 -> positive ? field_11036 : field_11033;
            case field_11051 -> positive ? field_11035 : field_11043;
        };
    }

    /** get3DDataValue */
    public int method_10146() {
        return ordinal();
    }

    public int method_10148() {
        return dx;
    }

    public int method_10164() {
        return dy;
    }

    public int method_10165() {
        return dz;
    }

    public class_2350 method_10153() {
        return values()[ordinal() ^ 1];
    }

    public class_2351 method_10166() {
        return axis;
    }

    /** step: the unit normal. */
    public Vector3f method_23955() {
        return new Vector3f(dx, dy, dz);
    }

    /** Direction.Axis. */
    public enum class_2351 {
        field_11048, // X
        field_11052, // Y
        field_11051 // Z
    }

    /** Direction.AxisDirection. */
    public enum class_2352 {
        field_11056, // POSITIVE
        field_11060 // NEGATIVE
    }
}
