package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.DoubleStream;

/** Stand-in for Minecraft 1.20.1's Shapes: only the members that Leash Everything uses. */
public final class class_259 {
    /** empty */
    public static class_265 method_1073() {
        // Makes a new shape per call; the game's Shapes.empty() returns one shared instance, so ==
        // tests against it fail here.
        return new class_265(List.of()) {};
    }

    /** create: a box shape, empty when the box has no volume. */
    public static class_265 method_1078(class_238 box) {
        boolean flat = box.method_17939() < 1.0E-7 || box.method_17940() < 1.0E-7 || box.method_17941() < 1.0E-7;
        return flat ? method_1073() : new class_265(List.of(box)) {};
    }

    /** joinIsNotEmpty: whether op(inA, inB) holds anywhere. */
    public static boolean method_1074(class_265 a, class_265 b, class_247 op) {
        // The game's joinIsNotEmpty throws IllegalArgumentException when op(false, false) is true;
        // this stub has no such check.
        List<class_238> all = new ArrayList<>(a.boxes);
        all.addAll(b.boxes);
        double[] xs = cuts(all, class_2350.class_2351.field_11048);
        double[] ys = cuts(all, class_2350.class_2351.field_11052);
        double[] zs = cuts(all, class_2350.class_2351.field_11051);
        for (int i = 0; i + 1 < xs.length; i++) {
            for (int j = 0; j + 1 < ys.length; j++) {
                for (int k = 0; k + 1 < zs.length; k++) {
                    class_243 p = new class_243((xs[i] + xs[i + 1]) / 2, (ys[j] + ys[j + 1]) / 2, (zs[k] + zs[k + 1]) / 2);
                    if (op.method_1131(contains(a, p), contains(b, p))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * collide: how far the box can move along the axis, up to distance, before touching a box of the shapes
     * that overlaps it on the other two axes.
     */
    public static double method_1085(class_2350.class_2351 axis, class_238 box, Iterable<class_265> shapes, double distance) {
        for (class_265 shape : shapes) {
            for (class_238 solid : shape.boxes) {
                if (Math.abs(distance) < 1.0E-7) {
                    return 0.0;
                }
                if (!across(axis, box, solid)) {
                    continue;
                }
                double ahead = solid.method_1001(axis) - box.method_990(axis);
                double behind = solid.method_990(axis) - box.method_1001(axis);
                if (distance > 0 && ahead >= -1.0E-7) {
                    distance = Math.min(distance, ahead);
                } else if (distance < 0 && behind <= 1.0E-7) {
                    distance = Math.max(distance, behind);
                }
            }
        }
        return distance;
    }

    private static boolean across(class_2350.class_2351 skip, class_238 a, class_238 b) {
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            if (axis != skip && (b.method_1001(axis) >= a.method_990(axis) - 1.0E-7 || b.method_990(axis) <= a.method_1001(axis) + 1.0E-7)) {
                return false;
            }
        }
        return true;
    }

    private static double[] cuts(List<class_238> boxes, class_2350.class_2351 axis) {
        return boxes.stream().flatMapToDouble(b -> DoubleStream.of(b.method_1001(axis), b.method_990(axis))).sorted().distinct().toArray();
    }

    private static boolean contains(class_265 shape, class_243 p) {
        return shape.boxes.stream().anyMatch(b -> b.field_1323 < p.field_1352 && p.field_1352 < b.field_1320
                && b.field_1322 < p.field_1351 && p.field_1351 < b.field_1325 && b.field_1321 < p.field_1350 && p.field_1350 < b.field_1324);
    }
}
