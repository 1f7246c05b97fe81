/*
 * Integer block coordinates with offsets, rotation about the origin and long packing, plus a
 * mutable subclass whose setters change the same object.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's BlockPos: only the members that Leash Everything uses. */
public class class_2338 {
    public static final class_2338 field_10980 = new class_2338(0, 0, 0);
    int x;
    int y;
    int z;

    public class_2338(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** containing */
    public static class_2338 method_49637(double x, double y, double z) {
        return new class_2338(class_3532.method_15357(x), class_3532.method_15357(y), class_3532.method_15357(z));
    }

    /** containing */
    public static class_2338 method_49638(class_243 v) {
        return method_49637(v.field_1352, v.field_1351, v.field_1350);
    }

    /** betweenClosed: every position in the box spanned by the two corners, x fastest, then y, then z. */
    public static Iterable<class_2338> method_10097(class_2338 a, class_2338 b) {
        // Builds every position up front as its own object; Minecraft's betweenClosed walks lazily
        // and hands out one mutable position it changes at each step, so stored results there need
        // immutable().
        List<class_2338> all = new ArrayList<>();
        for (int z = Math.min(a.z, b.z); z <= Math.max(a.z, b.z); z++) {
            for (int y = Math.min(a.y, b.y); y <= Math.max(a.y, b.y); y++) {
                for (int x = Math.min(a.x, b.x); x <= Math.max(a.x, b.x); x++) {
                    all.add(new class_2338(x, y, z));
                }
            }
        }
        return all;
    }

    public int method_10263() {
        return x;
    }

    public int method_10264() {
        return y;
    }

    public int method_10260() {
        return z;
    }

    /** asLong: 26 bits of x, 26 of z, 12 of y. */
    public long method_10063() {
        return ((long) x & 0x3FFFFFFL) << 38 | ((long) z & 0x3FFFFFFL) << 12 | ((long) y & 0xFFFL);
    }

    /** immutable */
    public class_2338 method_10062() {
        return new class_2338(x, y, z);
    }

    /** offset */
    public class_2338 method_10069(int dx, int dy, int dz) {
        return new class_2338(x + dx, y + dy, z + dz);
    }

    /** offset */
    public class_2338 method_10081(class_2338 o) {
        return method_10069(o.x, o.y, o.z);
    }

    public class_2338 method_10059(class_2338 o) {
        return method_10069(-o.x, -o.y, -o.z);
    }

    /** relative */
    public class_2338 method_10093(class_2350 direction) {
        return method_10069(direction.method_10148(), direction.method_10164(), direction.method_10165());
    }

    /** above */
    public class_2338 method_10084() {
        return method_10069(0, 1, 0);
    }

    /** below */
    public class_2338 method_10074() {
        return method_10069(0, -1, 0);
    }

    /** rotate about the origin, seen from above. */
    public class_2338 method_10070(class_2470 rotation) {
        return switch (rotation) {
            case field_11463 -> new class_2338(-z, y, x);
            case field_11464 -> new class_2338(-x, y, -z);
            case field_11465 -> new class_2338(z, y, -x);
        };
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    /** BlockPos.MutableBlockPos. */
    public static class class_2339 extends class_2338 {
        public class_2339() {
            super(0, 0, 0);
        }

        public class_2339 method_10103(int x, int y, int z) {
            this.x = x;
            this.y = y;
            this.z = z;
            return this;
        }

        public class_2339 method_25504(class_2338 pos, int dx, int dy, int dz) {
            return method_10103(pos.x + dx, pos.y + dy, pos.z + dz);
        }
    }
}
