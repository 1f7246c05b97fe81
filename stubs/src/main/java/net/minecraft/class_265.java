package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's VoxelShape: only the members that Leash Everything uses. */
public abstract class class_265 {
    /** The shape is the union of these boxes, in block-local coordinates. */
    final List<class_238> boxes;

    class_265(List<class_238> boxes) {
        this.boxes = List.copyOf(boxes);
    }

    public boolean method_1110() {
        return boxes.isEmpty();
    }

    /** toAabbs */
    public List<class_238> method_1090() {
        return boxes;
    }

    /** bounds (a zero box for an empty shape) */
    public class_238 method_1107() {
        return boxes.stream().reduce(class_238::method_991).orElse(new class_238(0, 0, 0, 0, 0, 0));
    }

    /** move */
    public class_265 method_1096(double x, double y, double z) {
        return new class_265(boxes.stream().map(box -> box.method_989(x, y, z)).toList()) {};
    }

    /**
     * clip: where the segment from-to first enters the shape placed at pos, or null if it misses.
     * A start already inside the shape hits at once, on the face opposite the travel direction.
     */
    public class_3965 method_1092(class_243 from, class_243 to, class_2338 pos) {
        class_243 d = to.method_1020(from);
        if (boxes.isEmpty() || d.method_1027() < 1.0E-7) {
            return null;
        }
        class_243 start = from.method_1019(d.method_1021(0.001));
        List<class_238> placed = method_1096(pos.x, pos.y, pos.z).boxes;
        for (class_238 box : placed) {
            if (box.field_1323 <= start.field_1352 && start.field_1352 < box.field_1320 && box.field_1322 <= start.field_1351
                    && start.field_1351 < box.field_1325 && box.field_1321 <= start.field_1350 && start.field_1350 < box.field_1324) {
                return new class_3965(start, class_2350.method_10147((float) d.field_1352, (float) d.field_1351, (float) d.field_1350).method_10153(), pos, true);
            }
        }
        class_3965 best = null;
        double bestT = 1.0;
        for (class_238 box : placed) {
            for (class_2350 face : class_2350.values()) {
                class_2350.class_2351 axis = face.method_10166();
                double speed = at(d, axis);
                if (face.method_10148() * d.field_1352 + face.method_10164() * d.field_1351 + face.method_10165() * d.field_1350 >= 0) {
                    continue;
                }
                double t = ((speed > 0 ? box.method_1001(axis) : box.method_990(axis)) - at(from, axis)) / speed;
                class_243 hit = from.method_1019(d.method_1021(t));
                if (t >= 0 && t < bestT && within(box, hit, axis)) {
                    bestT = t;
                    best = new class_3965(hit, face, pos, false);
                }
            }
        }
        return best;
    }

    private static double at(class_243 v, class_2350.class_2351 axis) {
        return switch (axis) {
            case field_11048 -> v.field_1352;
            case field_11052 -> v.field_1351;
            case field_11051 -> v.field_1350;
        };
    }

    /** Whether the point lies within the box on the two axes other than the given one. */
    private static boolean within(class_238 box, class_243 point, class_2350.class_2351 skip) {
        for (class_2350.class_2351 axis : class_2350.class_2351.values()) {
            if (axis != skip && (at(point, axis) < box.method_1001(axis) - 1.0E-7 || at(point, axis) > box.method_990(axis) + 1.0E-7)) {
                return false;
            }
        }
        return true;
    }
}
