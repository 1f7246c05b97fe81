package com.example.leasheverything.leash;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1309;
import net.minecraft.class_1313;
import net.minecraft.class_1511;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1532;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1688;
import net.minecraft.class_1922;
import net.minecraft.class_2202;
import net.minecraft.class_2258;
import net.minecraft.class_2261;
import net.minecraft.class_2329;
import net.minecraft.class_2334;
import net.minecraft.class_2338;
import net.minecraft.class_2349;
import net.minecraft.class_238;
import net.minecraft.class_2404;
import net.minecraft.class_2423;
import net.minecraft.class_243;
import net.minecraft.class_2523;
import net.minecraft.class_2538;
import net.minecraft.class_2560;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_3222;
import net.minecraft.class_3532;
import net.minecraft.class_3726;
import net.minecraft.class_4770;
import net.minecraft.class_4863;
import net.minecraft.class_5778;
import net.minecraft.class_5802;
import net.minecraft.class_5806;
import net.minecraft.class_5809;
import net.minecraft.class_7113;

/**
 * Collision handling for carried falling blocks: which entities they bump into,
 * momentum exchange on contact, and pushing apart what already overlaps.
 */
public final class CarriedCollisions {

    /** Small margin used for contact queries and to leave pushed items clear of the mover. */
    private static final double TOUCH = 0.01;
    private static final double RESTITUTION = 0.35;
    private static final double BOUNCE_THRESHOLD = 0.2;
    private static final double CONTACT_FRICTION = 0.25;
    private static final double SHOVE_THRESHOLD = 0.3;
    private static final double CONTACT_MARGIN = 0.01;
    private static final double GROUND_PROBE = 0.0001;
    private static final double BODY_DENSITY = 1.0;
    private static final double LOOSE_DENSITY = 0.2;

    private CarriedCollisions() {}

    /**
     * Exchanges momentum with the entities in the path of this move. Axes that met
     * something still move by the requested amount; the resolved velocity is
     * returned alongside.
     */
    static Step beforeMove(class_1540 mover, class_243 want, class_243 intent) {
        class_238 box = mover.method_5829();
        List<class_1297> others = mover.method_37908().method_8333(
            mover, box.method_18804(want).method_1014(TOUCH),
            e -> isObstacle(mover, e) || isLoose(e));
        // Nothing nearby: move and velocity are both the request, with no hits.
        if (others.isEmpty()) return new Step(want, want, false, false, false);

        double m1 = mass(mover);
        class_243 next = want;
        boolean cx = false, cy = false, cz = false;
        for (class_1297 other : others) {
            // Contacts are resolved one after another on the running velocity, so the order of
            // others can change the result.
            class_243 n = contactNormal(box, next, other.method_5829());
            if (n == null) continue;
            class_243 before = next;
            next = exchange(mover, m1, next, intent, other, n);
            // Only a contact that actually changed the velocity counts as a hit.
            if (!next.equals(before)) {
                cx |= n.field_1352 != 0;
                cy |= n.field_1351 != 0;
                cz |= n.field_1350 != 0;
            }
        }
        // Axes whose contact changed the velocity still move by the requested amount, and the
        // resolved velocity is applied later through Step.after. Other axes take the resolved
        // value, which can differ from want when block-on-block friction changed a tangential
        // component.
        class_243 move = new class_243(cx ? want.field_1352 : next.field_1352,
            cy ? want.field_1351 : next.field_1351, cz ? want.field_1350 : next.field_1350);
        return new Step(move, next, cx, cy, cz);
    }

    /**
     * The move to make for one mover, its velocity after contacts, and which axes
     * met something.
     */
    record Step(class_243 move, class_243 velocity, boolean hitX, boolean hitY, boolean hitZ) {
        /** Velocity after moving: axes that met something keep the resolved velocity, the rest follow the actual move. */
        class_243 after(class_243 moved) {
            return new class_243(hitX ? velocity.field_1352 : moved.field_1352,
                hitY ? velocity.field_1351 : moved.field_1351, hitZ ? velocity.field_1350 : moved.field_1350);
        }
    }

    /** Whether a box moving by {@code movement} passes through {@code other}, shrunk by a small margin, within this step. */
    static boolean sweepHits(class_238 box, class_243 movement, class_238 other) {
        // The target is shrunk on every side, so contact within the margin is not a hit.
        class_238 target = other.method_1011(CONTACT_MARGIN);
        // Only the span from 0 to 1 counts, and an entry exactly at the exit is a miss.
        double enter = 0;
        double leave = 1;
        double[] lo = {box.field_1323, box.field_1322, box.field_1321};
        double[] hi = {box.field_1320, box.field_1325, box.field_1324};
        double[] ol = {target.field_1323, target.field_1322, target.field_1321};
        double[] oh = {target.field_1320, target.field_1325, target.field_1324};
        double[] vel = {movement.field_1352, movement.field_1351, movement.field_1350};
        for (int i = 0; i < 3; i++) {
            if (Math.abs(vel[i]) < 1e-9) {
                if (hi[i] <= ol[i] || lo[i] >= oh[i]) return false;
            } else {
                // Entry and exit times on this axis as fractions of the step. Example: box x 0..1,
                // target 2..3, velocity 2 gives 0.5 and 1.5. Min and max handle negative velocity.
                double t1 = (ol[i] - hi[i]) / vel[i];
                double t2 = (oh[i] - lo[i]) / vel[i];
                enter = Math.max(enter, Math.min(t1, t2));
                leave = Math.min(leave, Math.max(t1, t2));
                if (enter >= leave) return false;
            }
        }
        return true;
    }

    /**
     * After a mover has moved: resolves what it now overlaps. Loose items are
     * pushed clear, players are freed from, movable entities share the separation
     * by mass, and immovable ones make the mover back off.
     */
    static void afterMove(class_1540 mover) {
        // No margin here, so only entities actually overlapping are resolved.
        class_238 box = mover.method_5829();
        List<class_1297> others = mover.method_37908().method_8333(
            mover, box, e -> isLoose(e) || isObstacle(mover, e));
        for (class_1297 other : others) {
            Contact ct = overlap(box, other.method_5829());
            if (ct == null || ct.depth < 0.0001) continue;

            if (isLoose(other)) {
                // Loose items are pushed clear and carried along at the mover's speed.
                slide(other, ct.normal.method_1021(-(ct.depth + TOUCH)));
                class_243 ov = other.method_18798();
                // Mover speed toward the item. The item's speed along that direction is only ever
                // raised to match, never lowered.
                double burst = mover.method_18798().method_1026(ct.normal.method_22882());
                if (burst > ov.method_1026(ct.normal.method_22882())) {
                    other.method_18799(ov.method_1019(ct.normal.method_22882()
                        .method_1021(burst - ov.method_1026(ct.normal.method_22882()))));
                }
            } else if (other instanceof class_1657 player) {
                freeFrom(mover, player, ct);
            } else if (isImmovable(other) || CarriedBlocks.isGliding(other)) {
                // The other cannot give way: the mover backs out alone.
                slide(mover, ct.normal.method_1021(ct.depth));
                CarriedBlocks.wake(mover);
            } else {
                double m1 = mass(mover);
                double m2 = massOf(other);
                class_243 before = other.method_19538();
                CarriedBlocks.wake(other);
                // The other is asked to give way by its share of the depth. Example: m1 = 3, m2 =
                // 1, depth 0.4 moves it 0.3.
                slide(other, ct.normal.method_1021(-ct.depth * m1 / (m1 + m2)));
                // Whatever the other did not yield, the mover backs off itself.
                double yielded = before.method_1020(other.method_19538()).method_1026(ct.normal);
                class_243 slide = ct.normal.method_1021(Math.max(0, ct.depth - yielded));
                slide(mover, slide);
            }
            // Later overlaps are measured against the mover's new position. The list of others is
            // not queried again.
            box = mover.method_5829();
        }
    }

    /**
     * Moves the block out of a player it overlaps. A player standing on the upper
     * half of the block is freed by moving the block down beneath its feet.
     */
    private static void freeFrom(class_1540 mover, class_1657 other, Contact ct) {
        class_238 s = mover.method_5829();
        class_238 o = other.method_5829();
        class_243 normal = ct.normal;
        double depth = ct.depth;
        // Block spans y 10 to 11 and the player's feet are at 10.7: that is above the midpoint
        // 10.5, so the block moves down by 11 - 10.7 = 0.3.
        if (normal.field_1351 <= 0 && o.field_1322 > s.field_1322 + (s.field_1325 - s.field_1322) * 0.5) {
            normal = new class_243(0, -1, 0);
            depth = s.field_1325 - o.field_1322;
        }
        // Overlaps shallower than twice TOUCH are left alone.
        if (depth < TOUCH * 2) return;
        // Never moved more than a fixed step at once.
        slide(mover, normal.method_1021(Math.min(depth, 0.30)));
        CarriedBlocks.wake(mover);
    }

    /**
     * Momentum exchange between the mover and {@code other} along the contact
     * normal, weighted by mass. Carried blocks also rub against each other, and a
     * player is only shoved by a hard enough impact.
     */
    private static class_243 exchange(class_1540 mover, double m1, class_243 next, class_243 intent, class_1297 other, class_243 n) {
        // A fixed body counts as infinitely heavy (invB = 0) and at rest, so the mover takes the
        // whole impulse.
        boolean fixed = isImmovable(other) || other instanceof class_1657 || CarriedBlocks.isGliding(other)
            // Something grounded underneath the mover acts as a floor.
            || (n.field_1351 > 0.5 && other.method_24828());
        class_243 ov = fixed ? class_243.field_1353 : other.method_18798();

        // n points from other toward the mover, so a negative vn means they are closing.
        class_243 rel = next.method_1020(ov);
        double vn = rel.method_1026(n);
        if (vn >= 0) return next; // already separating

        double invA = 1.0 / m1;
        double invB = fixed ? 0 : 1.0 / massOf(other);
        // Slow contacts are fully inelastic, so resting blocks do not keep bouncing.
        double restitution = -vn > BOUNCE_THRESHOLD ? RESTITUTION : 0;
        // Impulse along n, weighted by the inverse masses. Example: m1 = 2 against a fixed body at
        // vn = -0.5 gives j = 1.35 and a mover change of 0.675, leaving +0.175 (0.35 of the
        // approach). At vn = -0.1 the restitution is 0, so the normal speed ends at exactly 0.
        double j = -(1 + restitution) * vn / (invA + invB);
        class_243 dv = n.method_1021(j);

        // Block against block: friction along the contact plane, and both get spun by the rub.
        if (other instanceof class_1540 ob) {
            class_243 tangent = rel.method_1020(n.method_1021(vn));
            // The friction impulse opposes the relative sliding along the contact plane, scaled by
            // CONTACT_FRICTION over the combined inverse mass.
            dv = dv.method_1020(tangent.method_1021(CONTACT_FRICTION / (invA + invB)));
            // Uses the intended velocity, not the resolved one, so the rub reflects how hard the
            // mover is driven into the other. It is positive while pressing in.
            double squeeze = -intent.method_1020(ov).method_1026(n);
            CarriedSpin.rub(mover, n, tangent, squeeze);
            if (CarriedBlocks.isCarried(ob)) {
                CarriedSpin.rub(ob, n.method_22882(), tangent.method_22882(), squeeze);
            }
        }

        if (other instanceof class_1657 player) {
            // Players are only shoved by a hard enough impact.
            double arrival = -intent.method_1020(ov).method_1026(n);
            if (arrival > SHOVE_THRESHOLD) {
                // A player is fixed for the mover, so the mover always rebounds. The player only
                // gets the opposite impulse, divided by its size-based mass, on a hard arrival.
                class_243 shove = dv.method_1021(-1.0 / massOf(other));
                player.method_5762(shove.field_1352, shove.field_1351, shove.field_1350);
                if (player instanceof class_3222) player.field_6037 = true;
                CarriedBlocks.wake(mover);
            }
        } else if (!fixed) {
            // Equal and opposite impulse for a movable other.
            other.method_18799(ov.method_1019(dv.method_1021(-invB)));
            CarriedBlocks.wake(other);
        }
        return next.method_1019(dv.method_1021(invA));
    }

    /** Whether this entity resists pushing — movers bounce off it. */
    static boolean isImmovable(class_1297 e) {
        return e instanceof class_1530
            || e instanceof class_1511
            || (e instanceof class_1531 as && as.method_5740());
    }

    /** Combined mass of a (possibly merged) block, not counting fire parts. */
    static double mass(class_1540 block) {
        double m = blockMass(block.method_6962());
        for (CarriedPart p : CarriedBlocks.parts(block)) {
            if (!p.isFire()) m += blockMass(p.state());
        }
        return m;
    }

    /** Mass of any entity: carried blocks by their blocks, everything else by size, loose items lighter. */
    private static double massOf(class_1297 e) {
        if (e instanceof class_1540 b) return mass(b);
        double density = isLoose(e) ? LOOSE_DENSITY : BODY_DENSITY;
        // Example: 0.6 wide and 1.8 tall gives 0.648. Very small loose items are floored at 0.05.
        return Math.max(0.05, e.method_17681() * e.method_17681() * e.method_17682() * density);
    }

    private static final double MIN_DENSITY = 0.2;
    private static final double MAX_DENSITY = 10.0;

    static double blockMass(class_2680 s) {
        // Density from hardness (unbreakable blocks are heaviest), times the volume of the shape.
        float h = s.method_26214(class_2682.field_12294, class_2338.field_10980);
        // Example: hardness 1.5 gives density 0.85, hardness 0 gives 0.4, and hardness 50 is
        // clamped to 10.
        double density = h < 0 ? MAX_DENSITY : class_3532.method_15350(0.4 + h * 0.3, MIN_DENSITY, MAX_DENSITY);
        class_238 b = CarriedBlocks.shapeBox(s, class_2338.field_10980);
        // A full cube has volume 1. A state without a shape box counts as 0.1.
        double volume = b != null ? b.method_17939() * b.method_17940() * b.method_17941() : 0.1;
        return Math.max(0.05, volume * density);
    }

    /** How two boxes overlap: the direction to push the first out, and how deep it is. */
    private record Contact(class_243 normal, double depth) {}

    /** Overlap along the shallowest axis; touching faces do not count. */
    @Nullable
    private static Contact overlap(class_238 a, class_238 b) {
        double ox = Math.min(a.field_1320, b.field_1320) - Math.max(a.field_1323, b.field_1323);
        double oy = Math.min(a.field_1325, b.field_1325) - Math.max(a.field_1322, b.field_1322);
        double oz = Math.min(a.field_1324, b.field_1324) - Math.max(a.field_1321, b.field_1321);
        // Touching faces give zero overlap and no contact.
        if (ox <= 0 || oy <= 0 || oz <= 0) return null;
        class_243 ca = a.method_1005();
        class_243 cb = b.method_1005();
        // Ties prefer Y, then X, then Z. The normal points from b's centre toward a's, and equal
        // centres push a toward positive.
        if (oy <= ox && oy <= oz) {
            return new Contact(new class_243(0, ca.field_1351 >= cb.field_1351 ? 1 : -1, 0), oy);
        }
        if (ox <= oz) {
            return new Contact(new class_243(ca.field_1352 >= cb.field_1352 ? 1 : -1, 0, 0), ox);
        }
        return new Contact(new class_243(0, 0, ca.field_1350 >= cb.field_1350 ? 1 : -1), oz);
    }

    /** The face a move hits {@code other} on, as a unit normal, or null if it does not hit within this step. */
    @Nullable
    private static class_243 contactNormal(class_238 box, class_243 velocity, class_238 other) {
        Contact ct = overlap(box, other);
        // Already overlapping more than the tolerance: use the shallowest axis instead of
        // sweeping.
        if (ct != null && ct.depth > 0.0001) return ct.normal;

        double tLow = Double.NEGATIVE_INFINITY;
        double tHigh = Double.POSITIVE_INFINITY;
        int axis = -1;
        double[] lo = {box.field_1323, box.field_1322, box.field_1321};
        double[] hi = {box.field_1320, box.field_1325, box.field_1324};
        double[] ol = {other.field_1323, other.field_1322, other.field_1321};
        double[] oh = {other.field_1320, other.field_1325, other.field_1324};
        double[] vel = {velocity.field_1352, velocity.field_1351, velocity.field_1350};
        for (int i = 0; i < 3; i++) {
            double t1;
            double t2;
            if (vel[i] > 1e-9) {
                t1 = (ol[i] - hi[i]) / vel[i];
                t2 = (oh[i] - lo[i]) / vel[i];
            } else if (vel[i] < -1e-9) {
                t1 = (oh[i] - lo[i]) / vel[i];
                t2 = (ol[i] - hi[i]) / vel[i];
            } else {
                // No motion on this axis: no contact unless already overlapping on it.
                if (hi[i] <= ol[i] || lo[i] >= oh[i]) return null;
                continue;
            }
            // The axis entered last is the face actually struck.
            if (t1 > tLow) { tLow = t1; axis = i; }
            tHigh = Math.min(tHigh, t2);
        }
        // Rejected when no axis is moving, when entry comes after exit, when entry lies beyond
        // this step, or when entry lies more than TOUCH in the past.
        if (axis < 0 || tLow > tHigh || tLow > 1 || tLow < -TOUCH) return null;
        // The normal opposes the motion on the struck axis.
        double sign = vel[axis] > 0 ? -1 : 1;
        return new class_243(axis == 0 ? sign : 0, axis == 1 ? sign : 0, axis == 2 ? sign : 0);
    }

    /** Moves an entity as if pushed by a piston. */
    static void slide(class_1297 entity, class_243 by) {
        // A grounded entity moved sideways is nudged down slightly so it stays on the ground.
        if (by.field_1351 == 0 && entity.method_24828()) {
            entity.method_5784(class_1313.field_6308, by.method_1031(0, -GROUND_PROBE, 0));
        } else entity.method_5784(class_1313.field_6308, by);
    }

    /** True for item entities and experience orbs, which are light and get pushed aside. */
    public static boolean isLoose(class_1297 e) {
        return e instanceof class_1542 || e instanceof class_1303;
    }

    /**
     * Loose entities and ghost carried blocks never block. Living entities block every mover
     * except a carried block that is not solid.
     */
    public static boolean isObstacle(class_1297 mover, class_1297 other) {
        if (other.method_7325() || other instanceof class_1532 || isLoose(other)) return false;
        if (other instanceof class_1540 g && CarriedBlocks.isGhost(g)) return false;
        if (other instanceof class_1309) {
            if (other instanceof class_1531 as && as.method_6912()) return false;
            // Living entities only block carried blocks that are solid.
            return !(mover instanceof class_1540 block) || CarriedBlocks.isSolid(block);
        }
        return other instanceof class_1540
            || other instanceof class_1530
            || other instanceof class_1511
            || other instanceof class_1541
            || other.method_30948();
    }

    public static boolean bumpsIntoOutlines(class_1297 entity) {
        // Carried blocks only while carried. Other entities when not class_1688 and solid on a
        // lead.
        if (entity instanceof class_1540 block) return CarriedBlocks.isCarried(block);
        return !(entity instanceof class_1688) && GenericLeash.isSolidOnLead(entity);
    }

    public static class_265 outlineOf(class_2680 state, class_1922 level, class_2338 pos, class_3726 ctx) {
        // Air and soft blocks give an empty outline, so carried things pass through them.
        if (state.method_26215() || isSoft(state)) return class_259.method_1073();
        return state.method_26172(level, pos, ctx);
    }

    /** Replaceable blocks, plants, vines and the like, which do not stop carried things. */
    private static boolean isSoft(class_2680 state) {
        if (state.method_45474()) return true;
        var block = state.method_26204();
        return block instanceof class_2261
            || block instanceof class_4863
            || block instanceof class_2523
            || block instanceof class_2202
            || block instanceof class_5802
            || block instanceof class_5806
            || block instanceof class_5809
            || block instanceof class_5778
            || block instanceof class_7113
            || block instanceof class_2560
            || block instanceof class_2538
            || block instanceof class_4770
            || block instanceof class_2404
            || block instanceof class_2258
            || block instanceof class_2349
            || block instanceof class_2423
            || block instanceof class_2334
            || block instanceof class_2329;
    }
}
