package com.example.leasheverything.client;

import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.LeashCategory;
import com.example.leasheverything.leash.Leashes;
import com.example.leasheverything.leash.Turning;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1530;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Client-side turning of leashed entities, advanced each tick from the
 * entity's measured motion and interpolated for rendering. The holder's pull
 * torques the body about its box middle, ground contact pushes back, and
 * living bodies right themselves. The state is dropped once the body is free
 * of its holder, still and upright again.
 */
public final class ClientTumble {
    /** Density used for the box body's mass ({@link Turning}). */
    private static final double DENSITY = 1.0;
    /** Downward acceleration per tick giving the body its weight on the ground. */
    private static final double GRAVITY = 0.08;
    /** Friction coefficient against sliding on the ground. */
    private static final double FRICTION = 0.6;
    /** Share of the spin about the rope axis removed while pulled taut. */
    private static final double ROPE_GRIP = 0.5;
    /** Slip speed below which ground friction is skipped. */
    private static final double SLIDING = 0.01;

    /** Height of a living body's leash grip, as a fraction of its height. */
    private static final double NECK = 0.86;
    /** Upright pull on a living body on the ground. */
    private static final float FOOTING = 0.055F;
    /** Upright pull on a hanging entity. */
    private static final float HANGING = 0.09F;
    /** Per-tick spin retention: in the air, on the ground, hanging. */
    private static final float AIR_KEEP = 0.99F;
    private static final float GROUND_KEEP = 0.82F;
    private static final float HANGING_KEEP = 0.9F;
    private static final float MAX_SPIN = 0.45F;

    /** Share of the turn undone per tick by a living body on the ground. */
    private static final float RIGHTING = 0.5F;
    /** Spin below which a body standing upright is back at rest. */
    private static final float SETTLED = 0.01F;
    /** Lean (radians) counted as standing once settled. */
    private static final float UPRIGHT = (float) Math.toRadians(1);

    /** Motion beyond this (blocks/tick) is a teleport, not velocity. */
    private static final double TELEPORT = 4.0;

    /**
     * Shared constant: always copied before transform, which writes into the vector it is given.
     */
    private static final Vector3f UP = new Vector3f(0, 1, 0);
    private static final class_243 UPWARDS = new class_243(0, 1, 0);
    private static final class_243 DOWNWARDS = new class_243(0, -1, 0);

    /** Per-entity turning state, hung off {@link RopeState}. */
    private static final class State {
        final Quaternionf previous = new Quaternionf();
        final Quaternionf current = new Quaternionf();
        /** Angular velocity, radians per tick. */
        final Vector3f spin = new Vector3f();
        class_243 lastPosition;
        class_243 lastVelocity = class_243.field_1353;
        /**
         * Makes the first tick's pull zero, as lastVelocity has no earlier measurement yet.
         */
        boolean fresh = true;

        State(class_1297 entity) {
            // Starting at the current position makes the first measured velocity zero.
            this.lastPosition = entity.method_19538();
        }
    }

    @Nullable
    private static State state(class_1297 entity) {
        return ((RopeState) entity).leasheverything$getTumble() instanceof State state ? state : null;
    }

    /** Advances turning for one entity by one tick. */
    public static void tick(class_1297 entity) {
        // Falling blocks and players never tumble.
        if (entity instanceof class_1540 || entity instanceof class_1657) return;
        State state = state(entity);
        class_1297 holder = Leashes.holderOf(entity);
        boolean tumbles = LeashCategory.of(entity).tumbles();
        if (state == null) {
            // New state only for a leashed entity of a tumbling category; others without state
            // cost nothing.
            if (holder == null || !tumbles) return;
            state = new State(entity);
            ((RopeState) entity).leasheverything$setTumble(state);
        }

        // Copy before any change so rotation() can blend from last tick's turn to this one's; set
        // it later and rendering would snap instead of easing.
        state.previous.set(state.current);

        class_243 position = entity.method_19538();
        class_243 velocity = position.method_1020(state.lastPosition);
        // Compared squared: a move longer than 4 blocks (16 squared) clears both velocities, so
        // the jump counts neither as motion nor as a pull on the next tick.
        if (velocity.method_1027() > TELEPORT * TELEPORT) {
            velocity = class_243.field_1353;
            state.lastVelocity = class_243.field_1353;
        }
        // Change in velocity since the last tick; none on the first tick.
        class_243 pull = state.fresh ? class_243.field_1353 : velocity.method_1020(state.lastVelocity);
        // Stored only after pull is worked out; moving these above it would make pull always zero.
        state.lastPosition = position;
        state.lastVelocity = velocity;
        state.fresh = false;

        boolean hanging = entity instanceof class_1530;
        boolean grounded = entity.method_24828() && !hanging;
        Vector3f spin = state.spin;
        Quaternionf turn = state.current;

        // Living bodies on the ground stop spinning and ease back upright.
        if (grounded && entity instanceof class_1309) {
            spin.zero();
            // Halves the remaining turn each tick: a 40° lean becomes 20°, then 10°, and is under
            // the 1° UPRIGHT after about six ticks.
            turn.slerp(new Quaternionf(), RIGHTING);
            // Only an unleashed body drops its state; a held one keeps it even when upright.
            if (holder == null && turn.transform(new Vector3f(UP)).angle(UP) < UPRIGHT) {
                ((RopeState) entity).leasheverything$setTumble(null);
            }
            // Returning here means a living body on the ground feels no rope pull or contact push
            // at all.
            return;
        }

        // Points are worked out on the box relative to the entity position
        // and turned about the box center.
        class_238 local = localBox(entity);
        Turning.Body body = Turning.Body.ofBox(local, DENSITY);
        // Every lever below is measured from this turned middle.
        class_243 middle = turned(entity, body.middle(), local, turn);

        // The leash: the pull along the rope towards the holder, applied at
        // the grip, turns the body about its middle.
        if (holder != null && tumbles) {
            class_243 grip = turned(entity, gripPoint(entity, local, holder, position), local, turn);
            class_243 lever = grip.method_1020(middle);
            class_243 outward = holder.method_19538()
                    .method_1031(0.0, holder.method_17682() * 0.5, 0.0)
                    .method_1020(grip);
            double tension = 0.0;
            if (outward.method_1027() > 1.0E-6) {
                outward = outward.method_1029();
                // Only the change in velocity along the rope, and only when positive, counts;
                // slack or drifting towards the holder applies no torque.
                double hauled = pull.method_1026(outward);
                if (hauled > 0.0) {
                    // Force is mass times that change in velocity, e.g. mass 2 and 0.05 hauled
                    // gives 0.1.
                    tension = body.mass() * hauled;
                    Turning.push(spin, body, turn, lever, outward.method_1021(tension));
                }
            }
            // While pulled taut, part of the spin about the rope axis is held back.
            if (tension > 0.0 && outward.method_1027() > 0.5) {
                double twist = Turning.toVec(spin).method_1026(outward);
                if (Math.abs(twist) > 1.0E-4) {
                    // With ROPE_GRIP 0.5, a spin of 0.2 about the rope drops to 0.1 in one tick;
                    // spin across the rope is kept.
                    class_243 held = outward.method_1021(twist * ROPE_GRIP);
                    spin.sub((float) held.field_1352, (float) held.field_1351, (float) held.field_1350);
                }
            }
        }

        // Ground contact: the weight pushes back up at the lowest corner,
        // friction resists slipping there, and the contact settles the body.
        if (grounded) {
            class_243[] corners = Turning.corners(local, turn, position);
            class_243 foot = Turning.contactPoint(corners, middle, DOWNWARDS);
            class_243 lever = foot.method_1020(middle);
            // Weight is mass times 0.08; friction below is capped at 0.6 of it.
            double weight = body.mass() * GRAVITY;
            Turning.push(spin, body, turn, lever, new class_243(0, weight, 0));
            class_243 slip = Turning.slipAt(velocity, spin, lever, UPWARDS);
            // Skipped below SLIDING so a near-zero slip is never normalized.
            if (slip.method_1033() > SLIDING) {
                Turning.resist(spin, body, turn, lever, slip.method_1029().method_22882(),
                        slip.method_1033(), FRICTION * weight);
            }
            Turning.settleOn(spin, body, turn, lever, UPWARDS);
        }

        // Self-righting: living bodies on the ground and hanging entities
        // pull back upright by the side of the lean.
        if (entity instanceof class_1309 && grounded || hanging) {
            Vector3f standing = turn.transform(new Vector3f(UP));
            // The cross product's length is the sine of the lean, so small leans get a weak pull
            // and the axis always tips back towards UP.
            spin.add(standing.cross(UP).mul(hanging ? HANGING : FOOTING));
        }

        // Hanging is checked first; a hanging entity is never grounded.
        spin.mul(hanging ? HANGING_KEEP : grounded ? GROUND_KEEP : AIR_KEEP);
        // Caps one tick's rotation at 0.45 radians, about 26°.
        if (spin.length() > MAX_SPIN) spin.normalize(MAX_SPIN);
        // A near-zero spin gives no usable axis to normalize, so no rotation is applied.
        if (spin.lengthSquared() > 1.0E-10F) {
            // Premultiplying applies this tick's rotation in world space on top of the existing
            // turn.
            turn.premul(new Quaternionf().rotationAxis(spin.length(),
                    new Vector3f(spin).normalize()));
        }

        // State is dropped only when unleashed, nearly still and within 1° of upright; rotation()
        // then returns no turn.
        if (holder == null && spin.length() < SETTLED
                && turn.transform(new Vector3f(UP)).angle(UP) < UPRIGHT) {
            ((RopeState) entity).leasheverything$setTumble(null);
        }
    }

    /** The entity's bounding box relative to its position. */
    private static class_238 localBox(class_1297 entity) {
        class_238 box = entity.method_5829();
        // Shifted by minus the entity position so the box stays relative to the entity origin as
        // it moves.
        return box.method_989(-entity.method_23317(), -entity.method_23318(), -entity.method_23321());
    }

    /** A box-relative point turned about the box center, in world coordinates. */
    private static class_243 turned(class_1297 entity, class_243 local, class_238 box, Quaternionf turn) {
        class_243 pivot = box.method_1005();
        Vector3f offset = new Vector3f((float) (local.field_1352 - pivot.field_1352),
                (float) (local.field_1351 - pivot.field_1351), (float) (local.field_1350 - pivot.field_1350));
        new Quaternionf(turn).transform(offset);
        // Adding the current position back gives world coordinates.
        return entity.method_19538().method_1031(pivot.field_1352 + offset.x, pivot.field_1351 + offset.y,
                pivot.field_1350 + offset.z);
    }

    /**
     * Where the rope grips the box: the entity's own grip point if it has
     * one, otherwise a living body's neck height or the box middle, moved
     * towards the holder by half the box's narrower side.
     */
    private static class_243 gripPoint(class_1297 entity, class_238 box, class_1297 holder, class_243 position) {
        class_243 middle = box.method_1005();
        LeashGrips.Grip caught = LeashGrips.of(entity);
        if (caught != null) middle = caught.point();
        // A living body without its own grip uses 0.86 of its height, e.g. 1.8 tall gives 1.548.
        double height = caught != null ? middle.field_1351
                : entity instanceof class_1309 ? entity.method_17682() * NECK : middle.field_1351;
        class_243 towards = holder.method_19538().method_1020(position);
        // Only the horizontal direction counts, so a holder straight above or below pulls at the
        // middle.
        class_243 sideways = new class_243(towards.field_1352, 0.0, towards.field_1350);
        // Half the narrower side keeps the grip on the box on both axes; a 0.6 by 0.9 box gives
        // 0.3.
        double reach = Math.min(box.method_17939(), box.method_17941()) / 2.0;
        if (sideways.method_1027() > 1.0E-6) {
            sideways = sideways.method_1029().method_1021(reach);
        } else {
            sideways = class_243.field_1353;
        }
        return new class_243(middle.field_1352 + sideways.field_1352, height, middle.field_1350 + sideways.field_1350);
    }

    /** Turning interpolated at the render partial tick. */
    public static Quaternionf rotation(class_1297 entity, float partialTick) {
        State state = state(entity);
        if (state == null) return new Quaternionf();
        // Blends a copy so the stored previous turn is left unchanged.
        return new Quaternionf(state.previous).slerp(state.current, partialTick);
    }

    /** Whether render turning should be applied at all. */
    public static boolean isTurned(class_1297 entity) {
        State state = state(entity);
        // w near ±1 means no turn; checking both ticks keeps rendering turned through the last
        // blended tick back to rest.
        return state != null
                && (Math.abs(state.current.w) < 0.99999F || Math.abs(state.previous.w) < 0.99999F);
    }

    /**
     * The turning point relative to the entity origin: half the height for
     * living bodies, the bounding box center otherwise.
     */
    public static class_243 pivot(class_1297 entity) {
        // Hanging entities use the box center even when living.
        if (!(entity instanceof class_1530) && entity instanceof class_1309) {
            return new class_243(0, entity.method_17682() * 0.5, 0);
        }
        return entity.method_5829().method_1005().method_1020(entity.method_19538());
    }

    private ClientTumble() {
    }
}
