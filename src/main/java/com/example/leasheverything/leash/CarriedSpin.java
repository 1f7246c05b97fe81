package com.example.leasheverything.leash;

import com.example.leasheverything.duck.CarriedBlock;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2470;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3532;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Tumbling of leashed carried blocks: spin from the rope pull, ground support and wall hits,
 * damping, and settling onto a face. Rotation is integrated in the world frame
 * ({@code q = ΔR·q}); body shape and rest checks are done in the block's own axes.
 */
public final class CarriedSpin {

    /** Per-tick spin damping in free air. */
    private static final float AIR_KEEP = 0.985f;

    /** Per-tick spin damping while the rope pulls. */
    private static final float ROPE_KEEP = 0.88f;

    /** Per-tick spin damping while resting on something or being hit. */
    private static final float CONTACT_KEEP = 0.75f;

    /** Maximum spin in radians per tick. */
    private static final float MAX_SPIN = 0.7f;

    /** Friction coefficient for contacts that resist slipping. */
    private static final double FRICTION = 0.6;

    /** Share of the spin about the rope axis that the rope removes. */
    private static final float ROPE_GRIP = 0.5f;

    /** Slip speed below which contact friction is ignored. */
    private static final double SLIDING = 0.01;

    /** Fall speed below which a landing adds no shock. */
    private static final double LANDING_SPEED = 0.15;

    /** Approach speed into a contact below which a hit adds no spin. */
    private static final double BLOW_THRESHOLD = 0.1;

    /** Gravity per tick squared. */
    private static final double GRAVITY = 0.08;

    /** Only obstacles within this distance of the box's underside hold it up ({@link CarriedSpin#support}). */
    private static final double SUPPORT_PROBE = 0.05;

    /** Tilt below which a resting block counts as flat. */
    private static final double FLAT = Math.toRadians(0.6);

    /** Spin in radians per tick below which the block counts as still. */
    private static final double STILL = 0.004;

    /** Tilt within which a slow, supported block settles onto its face. */
    private static final double SETTLING = Math.toRadians(5.0);

    /**
     * Spin below which a supported, nearly flat block stops spinning and is laid onto its face.
     */
    private static final double DOZING = 0.09;
    /**
     * Share of the way toward the flat orientation taken each tick while settling. A 4 degree tilt
     * shrinks to about 2.8, then 1.96, and falls below FLAT after six ticks.
     */
    private static final double LIE_DOWN = 0.3;

    /** Overlap below which boxes count as touching, not penetrating. */
    private static final double TOUCHING = 1.0e-7;

    /** Farthest a turned block may be shifted to make room ({@link CarriedSpin#clearance}). */
    private static final double MAX_SHIFT = 0.4;

    /** Candidate shifts kept per axis. */
    private static final int SHIFTS_PER_AXIS = 8;

    /**
     * Shared instance: only ever read or copied, never used as the receiver of a mutating call.
     */
    private static final Vector3f DOWN = new Vector3f(0.0f, -1.0f, 0.0f);
    private static final class_243 UPWARDS = new class_243(0.0, 1.0, 0.0);
    private static final class_243 DOWNWARDS = new class_243(0.0, -1.0, 0.0);

    private CarriedSpin() {}

    private static CarriedBlock data(class_1540 entity) {
        return (CarriedBlock) entity;
    }

    /** Master switch for the tumbling part of the block feature. */
    public static boolean enabled() {
        return LeashCategory.BLOCKS.tumbles();
    }

    /**
     * One tick of the carried block's rotation: rope pull, ground support, wall hits,
     * damping, settling onto a face and finally turning the block.
     */
    static void tick(
        class_1540 carried,
        class_243 tension,
        @Nullable class_243 ropeDirection,
        class_243 incomingMove,
        boolean wasSupported,
        class_243 impactNormal
    ) {
        if (!enabled()) {
            // Spin is cleared so a stale spin does not resume when tumbling is switched back on.
            data(carried).leasheverything$getSpin().zero();
            return;
        }
        Vector3f spin = data(carried).leasheverything$getSpin();
        Quaternionf orientation = data(carried).leasheverything$getOrientation();
        Turning.Body body = bodyOf(carried);
        class_238 shape = CarriedBlocks.localBox(carried);
        class_243 origin = CarriedBlocks.bodyToWorld(carried, body.middle());
        class_243[] corners = Turning.corners(shape, orientation, carried.method_19538());
        boolean grounded = carried.method_24828();

        if (ropeDirection != null && tension.method_1027() > 1.0e-10) {
            // The rope's argument minus the center of mass is the lever; the force is the tension
            // scaled by the mass.
            Turning.push(spin, body, orientation, ropeDirection.method_1020(origin), tension.method_1021(body.mass()));
            // taut is a unit vector, as twistingInRope requires.
            twistingInRope(spin, tension.method_1029());
        }

        double[] contact = grounded ? support(carried) : null;
        class_243 touchdown = null;
        if (contact != null) {
            // Weight, plus a shock on hard landings, pushes up at the footing; friction
            // resists the footing slipping.
            touchdown = footing(corners, contact, origin);
            class_243 lever = touchdown.method_1020(origin);
            double weight = body.mass() * GRAVITY;
            // For mass 1 falling 0.4 per tick, the shock is 0.25 on top of the 0.08 weight.
            double shock = wasSupported ? body.mass() * Math.max(0.0, -incomingMove.field_1351 - LANDING_SPEED) : 0.0;
            Turning.push(spin, body, orientation, lever, new class_243(0.0, weight + shock, 0.0));
            class_243 slip = Turning.slipAt(carried.method_18798(), spin, lever, UPWARDS);
            if (slip.method_1033() > SLIDING) {
                // Friction is limited to FRICTION times the upward force, and acts against the
                // slip at the footing.
                Turning.resist(spin, body, orientation, lever, slip.method_1029().method_22882(), slip.method_1033(), FRICTION * (weight + shock));
            }
        }

        // A hit spins the block about the point that touches the obstacle.
        boolean struck = impactNormal.method_1027() > 1.0e-8;
        if (struck) {
            class_243 plane = impactNormal.method_1029();
            double lineSpeed = incomingMove.method_1026(plane);
            if (lineSpeed > BLOW_THRESHOLD) {
                // The impact normal points into the obstacle: the contact corner is found along it
                // and the push goes against it. With lineSpeed 0.3 and mass 1 the impulse is 0.2.
                class_243 point = Turning.contactPoint(corners, origin, plane).method_1020(origin);
                double impulse = body.mass() * (lineSpeed - BLOW_THRESHOLD);
                Turning.push(spin, body, orientation, point, plane.method_1021(-impulse));
                // Friction resists the contact point slipping along the obstacle.
                class_243 slip = Turning.slipAt(carried.method_18798(), spin, point, plane.method_22882());
                if (slip.method_1033() > SLIDING) {
                    Turning.resist(spin, body, orientation, point, slip.method_1029().method_22882(), slip.method_1033(), FRICTION * impulse);
                }
            }
        }

        // Damped hardest in contact, less while the rope pulls, least in free air.
        spin.mul(contact != null || struck ? CONTACT_KEEP : tension.method_1027() > 1.0e-6 ? ROPE_KEEP : AIR_KEEP);

        if (touchdown != null) {
            // Applied after damping and before the cap on the spin.
            Turning.settleOn(spin, body, orientation, touchdown.method_1020(origin), UPWARDS);
        }
        if (spin.length() > MAX_SPIN) {
            // 0.7 rad per tick is about 40 degrees.
            spin.normalize(MAX_SPIN);
        }

        Rest lies = contact != null ? restOf(shape, orientation) : null;
        if (lies != null && !lies.tipping && lies.angle < SETTLING && spin.length() < DOZING) {
            spin.zero();
            // An already flat block is left unturned. Within FLAT it snaps flat; otherwise it is
            // eased toward flat.
            if (lies.angle > 1.0e-7) {
                Quaternionf standing = lies.flat();
                turnTo(carried, lies.angle < FLAT ? standing : new Quaternionf(orientation).slerp(standing, (float) LIE_DOWN));
            }
            // A settling block neither turns by its spin nor rolls this tick.
            return;
        }
        // A near-zero spin is dropped here because normalizing a zero-length axis below would give
        // NaN.
        if (spin.length() < 1.0e-5) {
            spin.zero();
            return;
        }
        // Apply the spin as a world-frame rotation.
        Quaternionf turned = new Quaternionf().rotationAxis(spin.length(), new Vector3f(spin).normalize()).mul(orientation);
        boolean spun = turnTo(carried, turned);
        if (CarriedBlocks.DEBUG) {
            CarriedBlocks.debug(
                carried,
                "spin %s |w|=%.3f%s foot=%s held=%s rest=%.1f",
                String.format("(%.2f,%.2f,%.2f)", spin.x, spin.y, spin.z),
                spin.length(),
                spun ? "" : " BLOCKED",
                touchdown == null ? "-" : String.format("(%.2f,%.2f,%.2f)", touchdown.field_1352 - origin.field_1352, touchdown.field_1351 - origin.field_1351, touchdown.field_1350 - origin.field_1350),
                contact == null ? "-" : String.format("[%.2f,%.2f..%.2f,%.2f]", contact[0], contact[1], contact[2], contact[3]),
                lies == null ? -1.0 : Math.toDegrees(lies.angle())
            );
        }
        if (spun) {
            if (touchdown != null) {
                // Rolling over the footing moves the block sideways; only the horizontal part is used.
                class_243 roll = Turning.toVec(spin).method_1036(origin.method_1020(touchdown));
                CarriedCollisions.slide(carried, new class_243(roll.field_1352, 0.0, roll.field_1350));
            }
        } else {
            // A blocked turn bounces back weakly.
            spin.mul(-0.25f);
        }
    }

    /** Removes part of the spin about the rope axis. */
    private static void twistingInRope(Vector3f spin, class_243 taut) {
        // With ROPE_GRIP 0.5, a spin of 0.2 about the rope axis drops to 0.1; the rest of the spin
        // is left alone.
        double along = Turning.toVec(spin).method_1026(taut);
        if (Math.abs(along) > 1.0e-4) {
            class_243 coupled = taut.method_1021(along * ROPE_GRIP);
            spin.sub((float) coupled.field_1352, (float) coupled.field_1351, (float) coupled.field_1350);
        }
    }

    /**
     * A wall knocked while moving: spins the block about its contact point and lets friction
     * resist the slide along the wall. Slow knocks only damp the spin.
     */
    static void rub(class_1540 carried, class_243 normal, class_243 slide, double speed) {
        if (!enabled()) {
            return;
        }
        Vector3f spin = data(carried).leasheverything$getSpin();
        // Slow knocks only damp the spin and add no push.
        if (speed <= BLOW_THRESHOLD) {
            spin.mul(CONTACT_KEEP);
            return;
        }
        Quaternionf orientation = data(carried).leasheverything$getOrientation();
        Turning.Body body = bodyOf(carried);
        class_243 origin = CarriedBlocks.bodyToWorld(carried, body.middle());
        class_243[] corners = Turning.corners(CarriedBlocks.localBox(carried), orientation, carried.method_19538());
        // Here the normal points away from the obstacle: the contact corner lies along -normal and
        // the push goes along +normal. This is the opposite of the impact normal in tick.
        class_243 point = Turning.contactPoint(corners, origin, normal.method_22882()).method_1020(origin);
        double impulse = body.mass() * (speed - BLOW_THRESHOLD);
        Turning.push(spin, body, orientation, point, normal.method_1021(impulse));
        if (slide.method_1027() > 1.0e-8) {
            Turning.resist(spin, body, orientation, point, slide.method_1029().method_22882(), slide.method_1033(), FRICTION * impulse);
        }
    }

    /** Mass, center of mass and inertia of the block and its parts, each box taken as a solid cuboid. */
    private static Turning.Body bodyOf(class_1540 carried) {
        List<class_238> boxes = new ArrayList<>();
        List<Double> masses = new ArrayList<>();
        addBox(boxes, masses, CarriedBlocks.shapeBox(carried.method_6962(), class_2338.field_10980), carried.method_6962());
        for (CarriedPart part : CarriedBlocks.parts(carried)) {
            // Fire parts add neither mass nor inertia.
            if (!part.isFire()) {
                addBox(boxes, masses, CarriedBlocks.shapeBox(part.state(), part.offset()), part.state());
            }
        }
        if (boxes.isEmpty()) {
            boxes.add(CarriedBlocks.localBox(carried));
            // Fallback of mass 1 keeps the division below from dividing by zero when no shape is
            // found.
            masses.add(1.0);
        }
        double mass = 0.0;
        class_243 center = class_243.field_1353;
        for (int i = 0; i < boxes.size(); i++) {
            mass += masses.get(i);
            center = center.method_1019(boxes.get(i).method_1005().method_1021(masses.get(i)));
        }
        center = center.method_1021(1.0 / mass);
        // Each box adds its own cuboid inertia plus the parallel-axis term.
        Vector3f inertia = new Vector3f();
        for (int i = 0; i < boxes.size(); i++) {
            class_238 box = boxes.get(i);
            double partMass = masses.get(i);
            double sx = box.method_17939();
            double sy = box.method_17940();
            double sz = box.method_17941();
            class_243 gap = box.method_1005().method_1020(center);
            // Solid cuboid m(b² + c²)/12 plus the parallel-axis term. A centered unit cube of mass
            // 1 gives about 0.167 on each axis; offsetting it by 1 on x adds 1 about y and z.
            inertia.add(
                (float) (partMass * ((sy * sy + sz * sz) / 12.0 + gap.field_1351 * gap.field_1351 + gap.field_1350 * gap.field_1350)),
                (float) (partMass * ((sx * sx + sz * sz) / 12.0 + gap.field_1352 * gap.field_1352 + gap.field_1350 * gap.field_1350)),
                (float) (partMass * ((sx * sx + sy * sy) / 12.0 + gap.field_1352 * gap.field_1352 + gap.field_1351 * gap.field_1351))
            );
        }
        return new Turning.Body(mass, center, inertia);
    }

    private static void addBox(List<class_238> boxes, List<Double> masses, @Nullable class_238 shape, class_2680 state) {
        if (shape != null) {
            // Center the box on x and z.
            boxes.add(shape.method_989(-0.5, 0.0, -0.5));
            masses.add(CarriedCollisions.blockMass(state));
        }
    }

    /** The lowest point of the block, clamped horizontally into the supported area. */
    private static class_243 footing(class_243[] corners, double[] contact, class_243 origin) {
        class_243 face = Turning.contactPoint(corners, origin, DOWNWARDS);
        // The lowest corner is clamped into the supported rectangle, so the upward push acts where
        // something holds the block; its height is kept.
        return new class_243(
            class_3532.method_15350(face.field_1352, contact[0], contact[2]),
            face.field_1351,
            class_3532.method_15350(face.field_1350, contact[1], contact[3])
        );
    }

    /**
     * The horizontal area under the block that something holds up, as
     * {@code {minX, minZ, maxX, maxZ}}, or null when nothing does.
     */
    @Nullable
    static double[] support(class_1540 carried) {
        class_238 box = carried.method_5829();
        // Slab SUPPORT_PROBE thick just below the box, spanning its footprint.
        class_238 under = new class_238(box.field_1323, box.field_1322 - SUPPORT_PROBE, box.field_1321, box.field_1320, box.field_1322, box.field_1324);
        double[] area = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (class_265 shape : carried.method_37908().method_20812(carried, under)) {
            for (class_238 piece : shape.method_1090()) {
                // Collision shapes may hold pieces outside the probe slab; only overlapping ones
                // count.
                if (piece.method_994(under)) {
                    holdOver(area, piece, box);
                }
            }
        }
        for (class_1297 other : carried.method_37908().method_8333(carried, under, entity -> CarriedCollisions.isObstacle(carried, entity))) {
            holdOver(area, other.method_5829(), box);
        }
        // Sentinels still in place mean nothing overlapped the probe. Separate supports merge into
        // one spanning rectangle, so supports at x 0..0.2 and 0.8..1 give 0..1.
        return area[0] <= area[2] && area[1] <= area[3] ? area : null;
    }

    private static void holdOver(double[] area, class_238 shape, class_238 box) {
        // Each piece is clipped to the block's own footprint, so the area never reaches past the
        // block.
        area[0] = Math.min(area[0], Math.max(shape.field_1323, box.field_1323));
        area[1] = Math.min(area[1], Math.max(shape.field_1321, box.field_1321));
        area[2] = Math.max(area[2], Math.min(shape.field_1320, box.field_1320));
        area[3] = Math.max(area[3], Math.min(shape.field_1324, box.field_1324));
    }

    /**
     * Turns the block, shifting it if needed so it does not end up inside a solid; riders are
     * lifted when the turn raises the block's top. False when no shift fits.
     */
    public static boolean turnTo(class_1540 carried, Quaternionf turned) {
        class_238 now = carried.method_5829();
        class_238 next = CarriedBlocks.turned(CarriedBlocks.localBox(carried), turned).method_997(carried.method_19538());
        class_243 offset = clearance(carried, now, next);
        // Riders may be what blocks the turn, so they are lifted by the rise in the top and the
        // search is repeated.
        if (offset == null && next.field_1325 > now.field_1325) {
            CarriedBlocks.liftRiders(carried, next.field_1325 - now.field_1325, 0);
            offset = clearance(carried, now, next);
        }
        if (offset == null) {
            return false;
        }
        if (offset.method_1027() > 0.0) {
            carried.method_5814(carried.method_23317() + offset.field_1352, carried.method_23318() + offset.field_1351, carried.method_23321() + offset.field_1350);
        }
        // The orientation is stored only when the turn succeeds, after any shift.
        data(carried).leasheverything$setOrientation(turned);
        return true;
    }

    /**
     * The smallest shift after which the turned box fits among the solids: zero if it already
     * fits, null if no candidate does. Among equal shifts the higher one wins.
     */
    @Nullable
    private static class_243 clearance(class_1540 carried, class_238 now, class_238 turned) {
        // Solids are searched in the union of the old and turned boxes, grown by MAX_SHIFT.
        List<class_238> solids = CarriedBlocks.solidsAround(carried, turned.method_991(now).method_1014(MAX_SHIFT));
        if (fits(turned, solids)) {
            return class_243.field_1353;
        }
        double[] xs = shifts(solids, turned, class_2350.class_2351.field_11048);
        double[] ys = shifts(solids, turned, class_2350.class_2351.field_11052);
        double[] zs = shifts(solids, turned, class_2350.class_2351.field_11051);
        List<class_243> tries = new ArrayList<>(xs.length * ys.length * zs.length);
        for (double x : xs) {
            for (double y : ys) {
                for (double z : zs) {
                    if (x != 0.0 || y != 0.0 || z != 0.0) {
                        tries.add(new class_243(x, y, z));
                    }
                }
            }
        }
        // Up to 8 x 8 x 8 - 1 = 511 shifts, tried shortest first. Among shifts of equal length the
        // higher one is tried first.
        tries.sort(Comparator.comparingDouble(class_243::method_1027).thenComparingDouble(offset -> -offset.field_1351));
        for (class_243 offset : tries) {
            if (fits(turned.method_997(offset), solids)) {
                return offset;
            }
        }
        return null;
    }

    /** Candidate shifts along an axis that put the box flush against a solid, smallest first. */
    private static double[] shifts(List<class_238> solids, class_238 turned, class_2350.class_2351 axis) {
        double near = turned.method_1001(axis);
        double far = turned.method_990(axis);
        // No shift along an axis exceeds MAX_SHIFT or the box's size on that axis.
        double reach = Math.min(MAX_SHIFT, far - near);
        List<Double> shifts = new ArrayList<>();
        shifts.add(0.0);
        for (class_238 solid : solids) {
            // back puts the box's far face on the solid's near face, and away puts its near face
            // on the solid's far face. For a box spanning x 0..1 and a solid at 0.8..2, back is
            // -0.2 and away is 2, which is beyond reach.
            double back = solid.method_1001(axis) - far;
            double away = solid.method_990(axis) - near;
            if (Math.abs(back) <= reach) {
                shifts.add(back);
            }
            if (Math.abs(away) <= reach) {
                shifts.add(away);
            }
        }
        // Zero always sorts first. Equal absolute values keep their order because the sort is
        // stable.
        return shifts.stream().distinct().sorted(Comparator.comparingDouble(Math::abs)).limit(SHIFTS_PER_AXIS).mapToDouble(Double::doubleValue).toArray();
    }

    /** Touching solids don't count, only penetration. */
    static boolean fits(class_238 box, List<class_238> solids) {
        for (class_238 solid : solids) {
            // Overlap on all three axes must exceed TOUCHING. Flush faces overlap by 0 and so fit.
            if (Math.min(box.field_1320, solid.field_1320) - Math.max(box.field_1323, solid.field_1323) > TOUCHING
                && Math.min(box.field_1325, solid.field_1325) - Math.max(box.field_1322, solid.field_1322) > TOUCHING
                && Math.min(box.field_1324, solid.field_1324) - Math.max(box.field_1321, solid.field_1321) > TOUCHING) {
                return false;
            }
        }
        return true;
    }

    /**
     * The local face direction the block should rest on, its angle from straight down, the
     * axis to turn it there, and whether the block is tipping over an edge.
     */
    private record Rest(Quaternionf orientation, Vector3f target, double angle, @Nullable Vector3f axis, boolean tipping) {
        Quaternionf flat() {
            Vector3f face = orientation.transform(new Vector3f(target));
            // Rotates the world direction of the rest face onto straight down, in the world frame.
            return new Quaternionf().rotationTo(face, DOWN).mul(orientation);
        }
    }

    /** The face the block's shape should come to rest on, given its current orientation. */
    private static Rest restOf(class_238 shape, Quaternionf orientation) {
        // Gravity in the block's own axes.
        Vector3f gravity = new Quaternionf(orientation).conjugate().transform(new Vector3f(DOWN));
        float[] extent = {(float) shape.method_17939() / 2.0f, (float) shape.method_17940() / 2.0f, (float) shape.method_17941() / 2.0f};
        // Face closest to the gravity direction, unless the point straight below the center
        // lies past another face's edge: then the block tips onto that face.
        int base = 0;
        // Base is the local axis most aligned with gravity.
        for (int i = 1; i < 3; i++) {
            if (Math.abs(gravity.get(i)) > Math.abs(gravity.get(base))) {
                base = i;
            }
        }
        Vector3f target = unit(base, Math.signum(gravity.get(base)));
        boolean tipping = false;
        // Distance along the gravity ray from the center to the base face's plane; past is how far
        // that ray then lies outside another face. For a 0.5-wide, 1-tall shape (extents 0.25,
        // 0.5) with gravity (0.6, -0.8, 0): toBase is 0.5 / 0.8 = 0.625 and past on x is 0.375 -
        // 0.25 = 0.125, so it tips onto the +x face. With equal extents past is never positive, so
        // a cube never tips.
        float toBase = extent[base] / Math.max(1.0e-4f, Math.abs(gravity.get(base)));
        float worst = 0.0f;
        for (int i = 0; i < 3; i++) {
            if (i != base) {
                float past = Math.abs(gravity.get(i) * toBase) - extent[i];
                if (past > worst) {
                    worst = past;
                    target = unit(i, Math.signum(gravity.get(i)));
                    tipping = true;
                }
            }
        }
        Vector3f face = orientation.transform(new Vector3f(target));
        double angle = face.angle(DOWN);
        Vector3f axis = cross(face, DOWN);
        // The axis is null when the face is parallel to straight down.
        return new Rest(orientation, target, angle, axis.lengthSquared() > 1.0e-10f ? axis.normalize() : null, tipping);
    }

    /** True when the spin is negligible and the block lies flat on a face. */
    public static boolean isAtRest(class_1540 carried) {
        if (!enabled()) {
            // With tumbling off, a block always counts as at rest.
            return true;
        }
        if (data(carried).leasheverything$getSpin().length() > STILL) {
            return false;
        }
        Rest rest = restOf(CarriedBlocks.localBox(carried), data(carried).leasheverything$getOrientation());
        return !rest.tipping && rest.angle < FLAT;
    }

    /**
     * Replaces the carried block with the rotated variant of its state closest to its current
     * orientation, keeping its center in place. Yaw turns apply to the block and its parts; a
     * lone block with an axis property may also take any of the cube turns.
     */
    static void alignForPlacement(class_1540 carried) {
        CarriedBlock data = data(carried);
        Quaternionf facing = data.leasheverything$getOrientation();
        // w near ±1 is a rotation of almost nothing; q and -q are the same turn.
        if (Math.abs(facing.w) > 0.999999f) {
            return;
        }
        class_2680 base = carried.method_6962();
        List<CarriedPart> children = data.leasheverything$getParts();
        Placement best = new Placement(new Quaternionf(), base, children);
        // Absolute dot product, because q and -q describe the same rotation.
        float keep = Math.abs(facing.dot(best.turn));
        for (class_2470 yaw : new class_2470[]{class_2470.field_11463, class_2470.field_11464, class_2470.field_11465}) {
            class_2680 main = base.method_26186(yaw);
            // A state the yaw leaves unchanged offers no new candidate.
            if (main == base) {
                continue;
            }
            Quaternionf turn = yaw(yaw);
            float alignment = Math.abs(facing.dot(turn));
            if (alignment > keep) {
                List<CarriedPart> turnedChildren = new ArrayList<>(children.size());
                for (CarriedPart part : children) {
                    turnedChildren.add(new CarriedPart(part.offset().method_10070(yaw), part.state().method_26186(yaw), part.blockData()));
                }
                best = new Placement(turn, main, turnedChildren);
                keep = alignment;
            }
        }
        if (children.isEmpty() && base.method_28498(class_2741.field_12496)) {
            // A lone axis block turns its axis along with the cube turn.
            for (Quaternionf turn : CUBE_TURNS) {
                float alignment = Math.abs(facing.dot(turn));
                if (alignment <= keep) {
                    continue;
                }
                // The axis ordinal indexes x, y, z as in unit(), and the turned axis snaps to the
                // nearest direction's axis.
                Vector3f fibre = turn.transform(unit(base.method_11654(class_2741.field_12496).ordinal(), 1.0f));
                class_2350.class_2351 axis = class_2350.method_10147(fibre.x, fibre.y, fibre.z).method_10166();
                best = new Placement(turn, base.method_11657(class_2741.field_12496, axis), children);
                keep = alignment;
            }
        }
        if (best.main == base && best.parts == children) {
            return;
        }
        // Keep the center of the bounding box in place.
        class_243 before = carried.method_5829().method_1005();
        class_243 oldPosition = carried.method_19538();
        CarriedBlocks.reshape(carried, best.main, best.parts);
        class_243 newCentre = CarriedBlocks.localBox(carried).method_1005();
        // The state now carries best.turn, so only the remaining rotation, facing times the
        // inverse turn, stays in the orientation.
        data.leasheverything$setOrientation(new Quaternionf(facing).mul(new Quaternionf(best.turn).conjugate()));
        // localBox is relative to the entity position, so this keeps the world center of the box
        // where it was.
        carried.method_5814(before.field_1352 - newCentre.field_1352, before.field_1351 - newCentre.field_1351, before.field_1350 - newCentre.field_1350);
        CarriedBlocks.noteAlignment(carried, best.turn, carried.method_19538().method_1020(oldPosition));
        CarriedBlocks.debug(carried, "realigned as %s", best.main);
    }

    /** One candidate for {@link CarriedSpin#alignForPlacement}. */
    private record Placement(Quaternionf turn, class_2680 main, List<CarriedPart> parts) {}

    private static Quaternionf yaw(class_2470 rotation) {
        return switch (rotation) {
            case field_11463 -> new Quaternionf().rotationY(-1.5707964f);
            case field_11464 -> new Quaternionf().rotationY(3.1415927f);
            case field_11465 -> new Quaternionf().rotationY(1.5707964f);
            default -> new Quaternionf();
        };
    }

    /** The 24 rotations of a cube. */
    private static final List<Quaternionf> CUBE_TURNS = cubeTurns();

    private static List<Quaternionf> cubeTurns() {
        List<Quaternionf> turns = new ArrayList<>(24);
        Vector3f[] axes = {unit(0, 1.0f), unit(0, -1.0f), unit(1, 1.0f), unit(1, -1.0f), unit(2, 1.0f), unit(2, -1.0f)};
        for (Vector3f firstAxis : axes) {
            for (Vector3f secondAxis : axes) {
                // Parallel pairs give no rotation; the third axis is their cross product.
                if (Math.abs(firstAxis.dot(secondAxis)) > 0.5f) {
                    continue;
                }
                Vector3f thirdAxis = new Vector3f(firstAxis).cross(secondAxis);
                // Columns first, second and first x second make a right-handed orthonormal frame,
                // as setFromNormalized requires, so each is a proper rotation.
                Matrix3f matrix = new Matrix3f(firstAxis, secondAxis, thirdAxis);
                turns.add(new Quaternionf().setFromNormalized(matrix));
            }
        }
        return turns;
    }

    private static Vector3f unit(int axis, float sign) {
        Vector3f unit = new Vector3f();
        // A zero sign counts as positive.
        unit.setComponent(axis, sign >= 0.0f ? 1.0f : -1.0f);
        return unit;
    }

    private static Vector3f cross(Vector3f a, Vector3f b) {
        return new Vector3f(a).cross(b);
    }
}
