package com.example.leasheverything.leash;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Angular physics for boxes: impulses with a diagonal inertia tensor in the box's own frame,
 * contact points and corners. Orientation is a quaternion; in its local frame the three spin
 * axes run along the box's dimensions.
 */
public final class Turning {
    /** Floor for each moment of inertia so tiny bodies do not spin without limit. */
    private static final float MIN_INERTIA = 0.002F;

    /** Corners within this distance of the deepest one count as part of the touching face. */
    private static final double CONTACT_DEPTH = 0.02;

    private Turning() {}

    /** A rigid box: mass, centre and principal moments of inertia. */
    public record Body(double mass, class_243 middle, Vector3f inertia) {
        /**
         * Solid cuboid moments, m(b²+c²)/12. Example: 1×2×1 at density 1 gives mass 2, inertia
         * (0.833, 0.333, 0.833). Mass is floored at 0.001 so flat boxes still respond.
         */
        public static Body ofBox(class_238 box, double density) {
            double dx = box.method_17939(), dy = box.method_17940(), dz = box.method_17941();
            double mass = Math.max(0.001, dx * dy * dz * density);
            return new Body(mass, box.method_1005(), new Vector3f(
                (float) (mass * (dy * dy + dz * dz) / 12.0),
                (float) (mass * (dx * dx + dz * dz) / 12.0),
                (float) (mass * (dx * dx + dy * dy) / 12.0)));
        }
    }

    /** Apply an impulse (in the world frame) acting on the body at lever `worldPoint`, adding
     *  the resulting angular-velocity change to `spin`. */
    public static void push(Vector3f spin, Body body, Quaternionf rotation, class_243 worldPoint, class_243 impulse) {
        // Torque impulse is r × J. Squared lengths under 1e-14 (about 1e-7 long) are skipped.
        class_243 d = worldPoint.method_1036(impulse);
        if (d.method_1027() < 1.0e-14) return;
        class_243 dSpin = turnedBy(body, rotation, d);
        spin.add((float) dSpin.field_1352, (float) dSpin.field_1351, (float) dSpin.field_1350);
    }

    /** The angular-velocity change a torque impulse produces, in the world frame. */
    public static class_243 turnedBy(Body body, Quaternionf rotation, class_243 torque) {
        // Rotates into the body frame, divides by each principal moment (floored), then rotates
        // back, which is Δω = R·I⁻¹·Rᵀ·τ.
        Vector3f turned = new Quaternionf(rotation).conjugate().transform(toVector(torque));
        turned.set(
            turned.x / Math.max(MIN_INERTIA, body.inertia().x),
            turned.y / Math.max(MIN_INERTIA, body.inertia().y),
            turned.z / Math.max(MIN_INERTIA, body.inertia().z));
        return toVec(new Quaternionf(rotation).transform(turned));
    }

    /**
     * Push at `worldPoint` along `along` with the impulse that cancels `speed` there, given
     * the body's linear and angular response, capped at `drive`.
     */
    public static void resist(Vector3f spin, Body body, Quaternionf rotation,
                              class_243 worldPoint, class_243 along, double speed, double drive) {
        class_243 turned = turnedBy(body, rotation, worldPoint.method_1036(along));
        // Effective inverse mass along `along`: n·((I⁻¹(r×n))×r) + 1/m, so speed/response is the
        // impulse that cancels `speed`. `along` should be unit length.
        double response = turned.method_1036(worldPoint).method_1026(along) + 1.0 / Math.max(1.0e-4, body.mass());
        if (response <= 1.0e-6) return;
        // Only `spin` changes here. The 1/m term sizes the impulse, but no linear velocity is
        // updated.
        push(spin, body, rotation, worldPoint, along.method_1021(Math.min(speed / response, drive)));
    }

    /** Stop the spin from moving the point at `worldPoint` into a surface with normal `up`. */
    public static void settleOn(Vector3f spin, Body body, Quaternionf rotation,
                                class_243 worldPoint, class_243 up) {
        // Point velocity is ω × r; `fall` is its speed against `up`, and a point moving away is
        // left alone.
        double fall = -toVec(spin).method_1036(worldPoint).method_1026(up);
        if (fall <= 0.0) return;
        resist(spin, body, rotation, worldPoint, up, fall, Double.MAX_VALUE);
    }

    /** Velocity of the point at `worldPoint`, with its component along `rope` removed. */
    public static class_243 slipAt(class_243 velocity, Vector3f spin, class_243 worldPoint, class_243 rope) {
        // `rope` must be unit length for this to remove exactly its component.
        class_243 v = velocity.method_1019(toVec(spin).method_1036(worldPoint));
        return v.method_1020(rope.method_1021(v.method_1026(rope)));
    }

    /** The eight corners of a local box rotated about its centre, in the world frame offset
     *  from `position`. */
    public static class_243[] corners(class_238 local, Quaternionf rotation, class_243 position) {
        // Corner order: x outermost, z innermost, so out[0] is the min corner and out[7] the max.
        class_243 m = local.method_1005();
        class_243[] out = new class_243[8];
        int n = 0;
        for (double x : new double[] {local.field_1323, local.field_1320})
            for (double y : new double[] {local.field_1322, local.field_1325})
                for (double z : new double[] {local.field_1321, local.field_1324}) {
                    Vector3f p = new Vector3f((float) (x - m.field_1352),
                        (float) (y - m.field_1351), (float) (z - m.field_1350));
                    // Rotates about the box centre, then shifts by position + centre.
                    new Quaternionf(rotation).transform(p);
                    out[n++] = new class_243(position.field_1352 + m.field_1352 + p.x,
                        position.field_1351 + m.field_1351 + p.y,
                        position.field_1350 + m.field_1350 + p.z);
                }
        return out;
    }

    /** The point of the corners' deepest face in direction `into` that lies closest to
     *  `middle`, measured across that face. */
    public static class_243 contactPoint(class_243[] corners, class_243 middle, class_243 into) {
        double far = -Double.MAX_VALUE;
        for (class_243 corner : corners) far = Math.max(far, corner.method_1026(into));
        // The helper axis avoids being parallel to `into`, which would give a zero cross product.
        // `into` must be unit length for u, v and the depth to hold.
        class_243 across = Math.abs(into.field_1351) < 0.9 ? new class_243(0.0, 1.0, 0.0) : new class_243(1.0, 0.0, 0.0);
        class_243 u = into.method_1036(across).method_1029();
        class_243 v = into.method_1036(u);
        List<double[]> face = new ArrayList<>(4);
        for (class_243 corner : corners)
            if (corner.method_1026(into) > far - CONTACT_DEPTH)
                face.add(new double[] {corner.method_1026(u), corner.method_1026(v)});
        double[] p = closest(face, middle.method_1026(u), middle.method_1026(v));
        // Rebuilds the world point from its u, v coordinates and the deepest depth.
        return u.method_1021(p[0]).method_1019(v.method_1021(p[1])).method_1019(into.method_1021(far));
    }

    /** The point of the face's outline or interior nearest to (x, y). Sorts the face around
     *  its centre. */
    private static double[] closest(List<double[]> face, double x, double y) {
        // Nothing to clamp to, so the query point is returned.
        if (face.isEmpty()) return new double[] {x, y};
        if (face.size() == 1) return face.get(0);
        double mx = 0.0, my = 0.0;
        for (double[] c : face) {
            mx += c[0] / face.size();
            my += c[1] / face.size();
        }
        double cx = mx, cy = my;
        // Sorting by angle about the centroid puts a convex face in outline order.
        face.sort(Comparator.comparingDouble(c -> Math.atan2(c[1] - cy, c[0] - cx)));
        // Two points form an edge with no interior, so only segments are tried.
        if (face.size() > 2 && inside(face, x, y)) return new double[] {x, y};
        double[] best = {x, y};
        double nearest = Double.MAX_VALUE;
        for (int i = 0; i < face.size(); i++) {
            // The modulo closes the outline; with two points the one edge is tried twice.
            double[] p = onSegment(face.get(i), face.get((i + 1) % face.size()), x, y);
            double d = (p[0] - x) * (p[0] - x) + (p[1] - y) * (p[1] - y);
            if (d < nearest) {
                nearest = d;
                best = p;
            }
        }
        return best;
    }

    /** Whether (x, y) lies on the same side of every edge of the sorted convex face. */
    private static boolean inside(List<double[]> face, double x, double y) {
        boolean left = false, right = false;
        for (int i = 0; i < face.size(); i++) {
            double[] a = face.get(i);
            double[] b = face.get((i + 1) % face.size());
            double side = (b[0] - a[0]) * (y - a[1]) - (b[1] - a[1]) * (x - a[0]);
            left |= side > 1.0e-9;
            right |= side < -1.0e-9;
        }
        // Inside when no edge sees the point on the opposite side; points within 1e-9 of an edge
        // count as inside.
        return !left || !right;
    }

    private static double[] onSegment(double[] a, double[] b, double x, double y) {
        double ax = b[0] - a[0], ay = b[1] - a[1];
        double length = ax * ax + ay * ay;
        // A degenerate segment collapses to its start.
        if (length < 1.0e-12) return a;
        // Clamping keeps the projection on the segment rather than its extended line.
        double t = class_3532.method_15350(((x - a[0]) * ax + (y - a[1]) * ay) / length, 0.0, 1.0);
        return new double[] {a[0] + ax * t, a[1] + ay * t};
    }

    public static Vector3f toVector(class_243 vec) {
        return new Vector3f((float) vec.field_1352, (float) vec.field_1351, (float) vec.field_1350);
    }

    public static class_243 toVec(Vector3f vector) {
        return new class_243(vector.x, vector.y, vector.z);
    }
}
