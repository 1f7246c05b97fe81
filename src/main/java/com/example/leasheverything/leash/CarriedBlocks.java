/*
 * Turns a clicked block, together with the pieces that belong to it, into a carrier entity, and
 * runs that carrier until it is set back into the level. tryLift checks the click and lift clears
 * the cells quietly, spawns the carrier with its parts and block-entity data, and only then
 * notifies neighbours. Each tick a held carrier goes through tickPhysics with a rope anchor, while
 * an unheld one goes through tickReleased: it falls and tips off edges, settleSpot picks a cell,
 * glideToSpot moves it there square, and placeAt sets the blocks, after which the carrier lingers
 * as a ghost. All per-carrier state lives in the CarriedBlock view of the entity. Shape helpers
 * build an unrotated local box from the parts and turn it by the stored orientation quaternion.
 * sync rebuilds the tag clients read, and save and load persist the rest.
 */
package com.example.leasheverything.leash;

import com.example.leasheverything.Constants;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.mixin.accessor.FallingBlockEntityAccessor;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1313;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1838;
import net.minecraft.class_1922;
import net.minecraft.class_1928;
import net.minecraft.class_1935;
import net.minecraft.class_1937;
import net.minecraft.class_2202;
import net.minecraft.class_2211;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2258;
import net.minecraft.class_2266;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_2404;
import net.minecraft.class_2429;
import net.minecraft.class_243;
import net.minecraft.class_247;
import net.minecraft.class_2487;
import net.minecraft.class_2494;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2523;
import net.minecraft.class_2586;
import net.minecraft.class_259;
import net.minecraft.class_2591;
import net.minecraft.class_265;
import net.minecraft.class_2665;
import net.minecraft.class_2671;
import net.minecraft.class_2680;
import net.minecraft.class_2682;
import net.minecraft.class_2741;
import net.minecraft.class_2745;
import net.minecraft.class_2746;
import net.minecraft.class_2756;
import net.minecraft.class_2960;
import net.minecraft.class_2968;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_4770;
import net.minecraft.class_4863;
import net.minecraft.class_5688;
import net.minecraft.class_5801;
import net.minecraft.class_5802;
import net.minecraft.class_5819;
import net.minecraft.class_7871;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.joml.Matrix3f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * A carried block's own life: lifting it off the world ({@link #lift}), its
 * gravity and friction, the way it tips and finds a place to settle
 * ({@link #tickReleased}, {@link #tickPhysics}), and the shape of its parts
 * ({@link #isSolid}, {@link #boundingBox}, {@link #grabPoint}, {@link #pullPoint}).
 */
public final class CarriedBlocks {
    /**
     * Subtracted from the vertical velocity on each physics tick in which gravity applies.
     */
    private static final double GRAVITY = 0.08;
    /**
     * Horizontal velocity multipliers applied after the move: ground friction when on the ground,
     * air friction otherwise. For example, 0.2 becomes 0.1092 on the ground or 0.182 in the air.
     */
    private static final double AIR_FRICTION = 0.91;
    private static final double GROUND_FRICTION = 0.546;
    /**
     * Vertical velocity multiplier applied after every move, whether on the ground or not.
     */
    private static final double VERTICAL_DRAG = 0.98;
    /**
     * Released ticks, counted in settleTicks, after which the block is overdue: tipping is skipped
     * and any spot is accepted, supported or not.
     */
    private static final int MAX_SETTLE_TICKS = 600;
    /**
     * Search radius in x and z; with y from -1 to +1 this gives 5 × 3 × 5 = 75 candidate cells.
     */
    private static final int SETTLE_SEARCH_RADIUS = 2;
    /**
     * Depth of the thin probe box under the carrier that supportOf tests for contacts.
     */
    private static final double SUPPORT_PROBE = 0.05;
    /**
     * How far the box centre may sit outside the supported rectangle before it is pushed. TIP_PUSH
     * is the speed added per tick in that direction.
     */
    private static final double TIP_MARGIN = 0.02;
    private static final double TIP_PUSH = 0.04;
    /**
     * Wait, in ticks, before another spot search after a failed choice or an abandoned glide.
     */
    private static final int RETRY_TICKS = 10;
    /**
     * Share of the path that the block ray in pathClear covers, so the ray stops short of the
     * target cell itself.
     */
    private static final double PATH_SHARE = 0.9;
    /**
     * Each glide tick covers this share of the remaining distance, but at least MIN_GLIDE_STEP. At
     * 0.4 away the step is 0.1; at 0.04 away it is 0.015 rather than 0.01.
     */
    private static final double GLIDE_RATE = 0.25;
    private static final double MIN_GLIDE_STEP = 0.015;
    /**
     * Turning: TURN_RATE is the share of the angle removed per turn-first tick, and MIN_TURN_STEP
     * is the smallest turn per call, in radians.
     */
    private static final double MIN_TURN_STEP = 0.02;
    private static final double TURN_RATE = 0.28;
    /**
     * During the first this-many glide ticks, an unsquare block turns in place before it moves.
     */
    private static final int TURN_FIRST_TICKS = 70;
    /**
     * Rise per tick when there is no room to turn, and the cap on how far the box bottom may rise
     * above the target.
     */
    private static final double TURN_LIFT_STEP = 0.07;
    private static final double MAX_TURN_LIFT = 1.25;
    /**
     * Distance under which the glide stops taking proportional steps and covers the rest in one
     * step.
     */
    private static final double ARRIVED = 0.005;
    /**
     * Glide ticks allowed before the spot is given up and a retry wait begins.
     */
    private static final int MAX_GLIDE_TICKS = 110;
    /**
     * Limit on cells walked down, and on the size of the column collected, when lifting a stacking
     * plant.
     */
    private static final int MAX_PLANT = 24;
    /**
     * Still ticks before a resting block with settling off skips physics; after that, every
     * WAKE_CHECK ticks it re-checks its support.
     */
    private static final int REST_TICKS = 20;
    private static final int WAKE_CHECK = 10;
    /**
     * Ticks a block must stay square at its target before placeAt runs.
     */
    private static final int SETTLE_HOLD_TICKS = 3;
    /**
     * Countdown a ghost keeps after placement before it is discarded.
     */
    private static final int GHOST_TICKS = 10;
    /**
     * Small tolerance used to inflate or shrink boxes, so that faces which only touch are treated
     * consistently.
     */
    private static final double TOUCH = 0.01;
    /**
     * Shrink applied in isClear so that boxes sharing only a face do not count as overlapping.
     */
    private static final double OVERLAP_EPSILON = 1e-06;
    /**
     * Recursion depth limit for liftRiders.
     */
    private static final int MAX_STACK = 8;
    /**
     * unstick shrinks the box by UNSTICK_MARGIN, then tries lifts in UNSTICK_STEP increments up to
     * MAX_UNSTICK, which makes 30 tries.
     */
    private static final double UNSTICK_MARGIN = 0.001;
    private static final double UNSTICK_STEP = 0.05;
    private static final double MAX_UNSTICK = 1.5;
    /**
     * Fraction of the box extent along the grip axis over which the seized point is spread.
     */
    private static final double GRIP_SPREAD = 0.7;
    /**
     * Radius around a clicked fence searched for entities the player is leading.
     */
    private static final double FENCE_TIE_RADIUS = 7.0;
    /**
     * Flags passed when lift clears cells. Neighbour updates are sent separately by notifyRemoved
     * afterwards.
     */
    private static final int QUIET = 50;
    /**
     * Horizontal inset that keeps part boxes off the cell edges, so neighbouring cells' boxes do
     * not touch.
     */
    private static final double BOX_INSET = 0.01;
    /**
     * Second position at which shapeBox samples the outline, to detect a shape that varies with
     * position.
     */
    private static final class_2338 OFFSET_PROBE = new class_2338(7, 0, 13);
    /**
     * Ray lengths used by throughFire for players outside and inside creative mode.
     */
    private static final double REACH = 4.5;
    private static final double CREATIVE_REACH = 5.0;

    private CarriedBlocks() {}

    /**
     * Every per-carrier field is read and written through this cast, so it only works for entities
     * that implement CarriedBlock.
     */
    private static CarriedBlock data(class_1540 block) {
        return (CarriedBlock) block;
    }

    /**
     * A ghost (see {@link #placeAt}) is a placed block's former carrier, kept
     * for a few ticks as a countdown before it is discarded.
     */
    public static boolean isGhost(class_1540 block) {
        // The flag is read from the synced tag, written by becomeGhost, so server and client give
        // the same answer.
        return data(block).leasheverything$getSyncedData().method_10577("Ghost");
    }

    public static boolean isCarried(class_1540 block) {
        // On the server, a block whose carried flag is not yet set still counts while it is
        // leashed or pending a leash.
        if (block.method_37908().field_9236) {
            // Clients only know what the synced tag tells them.
            return data(block).leasheverything$getSyncedData().method_10577("Carried");
        }
        return data(block).leasheverything$isCarried() || GenericLeash.isLeashedOrPending(block);
    }

    public static List<CarriedPart> parts(class_1540 block) {
        return data(block).leasheverything$getParts();
    }

    public static class_2338 cellOf(class_1540 block, class_2338 part) {
        // Uses the carrier's current orientation.
        return cellOf(block, part, data(block).leasheverything$getOrientation());
    }

    /** The world cell a part occupies for the given orientation. */
    public static class_2338 cellOf(class_1540 block, class_2338 part, Quaternionf orientation) {
        // The part's cell centre (x, y + 0.5, z), taken relative to the local box centre, is
        // rotated and then moved back. x and z need no +0.5 because the local box is already
        // shifted by -0.5. Example, unrotated: carrier at (10.5, 64, 3.5) with part (0, 1, 0)
        // gives y = 65.5, so the cell is (10, 65, 3).
        class_243 pivot = localBox(block).method_1005();
        Vector3f local = new Vector3f(
            (float) (part.method_10263() - pivot.field_1352),
            (float) (part.method_10264() + 0.5 - pivot.field_1351),
            (float) (part.method_10260() - pivot.field_1350));
        orientation.transform(local);
        return class_2338.method_49637(
            block.method_23317() + pivot.field_1352 + local.x,
            block.method_23318() + pivot.field_1351 + local.y,
            block.method_23321() + pivot.field_1350 + local.z);
    }

    public static class_238 boundingBox(class_238 fallback, class_243 position, class_2680 main, @Nullable List<CarriedPart> parts, Quaternionf orientation) {
        // Without a parts list the box is left to the caller's fallback. Otherwise the local box
        // is rotated, then moved to the position.
        if (parts == null) {
            return fallback;
        }
        class_238 local = localBox(main, parts);
        return local == null ? fallback : turned(local, orientation).method_997(position);
    }

    /** The unrotated box around all non-fire parts, relative to the entity position. */
    public static class_238 localBox(class_1540 block) {
        class_238 local = localBox(block.method_6962(), parts(block));
        // The fallback is a 0.98 cube centred horizontally on the entity, standing on its y.
        return local != null ? local : new class_238(-0.49, 0, -0.49, 0.49, 0.98, 0.49);
    }

    /** Null when nothing has a shape. */
    @Nullable
    private static class_238 localBox(class_2680 main, List<CarriedPart> parts) {
        // The main state sits at offset zero and each non-fire part at its own offset. The final
        // -0.5 shift in x and z puts the origin at the cell's horizontal centre and bottom. A full
        // cube main becomes (-0.49, 0, -0.49)–(0.49, 1, 0.49) after the inset.
        class_238 local = shapeBox(main, class_2338.field_10980);
        for (CarriedPart part : parts) {
            if (!part.isFire()) {
                local = union(local, shapeBox(part.state(), part.offset()));
            }
        }
        return local == null ? null : local.method_989(-0.5, 0, -0.5);
    }

    /** The axis-aligned box enclosing the given box rotated about its centre. */
    static class_238 turned(class_238 box, Quaternionf orientation) {
        // When |w| is this close to 1 the rotation is well under a degree, so the box is returned
        // unchanged.
        if (Math.abs(orientation.w) > 0.999999F) {
            return box;
        }
        Matrix3f rotation = orientation.get(new Matrix3f());
        double halfX = box.method_17939() / 2;
        double halfY = box.method_17940() / 2;
        double halfZ = box.method_17941() / 2;
        // Each world half-extent is the sum of the absolute rotation entries in that row times the
        // local half-extents. A 90° turn about y therefore swaps the x and z extents, and 45°
        // gives both about 0.707 × (halfX + halfZ).
        double reachX = Math.abs(rotation.m00) * halfX + Math.abs(rotation.m10) * halfY + Math.abs(rotation.m20) * halfZ;
        double reachY = Math.abs(rotation.m01) * halfX + Math.abs(rotation.m11) * halfY + Math.abs(rotation.m21) * halfZ;
        double reachZ = Math.abs(rotation.m02) * halfX + Math.abs(rotation.m12) * halfY + Math.abs(rotation.m22) * halfZ;
        class_243 center = box.method_1005();
        return new class_238(center.field_1352 - reachX, center.field_1351 - reachY, center.field_1350 - reachZ,
            center.field_1352 + reachX, center.field_1351 + reachY, center.field_1350 + reachZ);
    }

    /** Where the block was seized, in its own frame; the box centre when no point is stored. */
    public static class_243 grabPoint(class_1540 block) {
        // The stored point is in the block's own frame, the same frame as localBox.
        class_243 stored = data(block).leasheverything$getGrab();
        return stored != null ? stored : localBox(block).method_1005();
    }

    /** The seized point in world space. */
    public static class_243 grabWorld(class_1540 block) {
        return bodyToWorld(block, grabPoint(block));
    }

    /**
     * Where the rope pulls on the block: from the seized point towards the
     * anchor, perpendicular to the grip axis, out to the edge of the box.
     */
    public static class_243 pullPoint(class_1540 block, class_243 anchor) {
        class_238 body = localBox(block);
        class_243 grab = grabPoint(block);
        class_243 axis = grabAxis(block);
        // The anchor direction in the block's own frame.
        class_243 pivot = body.method_1005();
        // The anchor is taken relative to the box centre in world space, then rotated by the
        // conjugate, the inverse of the unit orientation, into the body frame.
        Vector3f worldOffset = new Vector3f((float) (anchor.field_1352 - block.method_23317() - pivot.field_1352), (float) (anchor.field_1351 - block.method_23318() - pivot.field_1351), (float) (anchor.field_1350 - block.method_23321() - pivot.field_1350));
        new Quaternionf(data(block).leasheverything$getOrientation()).conjugate().transform(worldOffset);
        // Moving the pivot back and subtracting the grab point makes the offset a direction from
        // the seized point.
        class_243 offset = new class_243(worldOffset.x, worldOffset.y, worldOffset.z).method_1019(pivot).method_1020(grab);
        // Drop the component along the grip axis.
        offset = offset.method_1020(axis.method_1021(offset.method_1026(axis)));
        // The offset vanishes when the anchor lies on the grip axis line. A cross product with up,
        // or with x when the axis is nearly vertical, gives a perpendicular.
        if (offset.method_1027() < 1.0E-8) {
            // No direction left: pick any one perpendicular to the axis.
            offset = Math.abs(axis.field_1351) < 0.9 ? axis.method_1036(new class_243(0.0, 1.0, 0.0)) : axis.method_1036(new class_243(1.0, 0.0, 0.0));
            if (offset.method_1027() < 1.0E-8) {
                return grabWorld(block);
            }
        }
        offset = offset.method_1029();
        // The point slides from the grab along the unit direction until it meets the box. Example:
        // unrotated cube with its grab at the centre, axis up, anchor due east: the direction is
        // (1, 0, 0), the reach is 0.49, and the rope pulls on the east face.
        return bodyToWorld(block, grab.method_1019(offset.method_1021(reach(body, grab, offset))));
    }

    /** How far a ray from an interior point travels before leaving the box. */
    public static double reach(class_238 box, class_243 interior, class_243 direction) {
        // The ray exits at the nearest face it heads towards, so the result is the minimum of the
        // three slab distances. With all components near zero the answer is 0. A point outside the
        // box can give a negative distance, which is clamped to 0.
        double best = Double.MAX_VALUE;
        best = Math.min(best, side(direction.field_1352, interior.field_1352, box.field_1323, box.field_1320));
        best = Math.min(best, side(direction.field_1351, interior.field_1351, box.field_1322, box.field_1325));
        // Example: box x -0.49..0.49, y 0..0.98, interior (0, 0.49, 0), direction (0.6, 0.8, 0). x
        // gives 0.817 and y gives 0.6125, so 0.6125 is returned.
        best = Math.min(best, side(direction.field_1350, interior.field_1350, box.field_1321, box.field_1324));
        return best == Double.MAX_VALUE ? 0.0 : Math.max(0.0, best);
    }

    /** Distance to the face one direction component points at; unbounded when the component is near zero. */
    private static double side(double component, double at, double min, double max) {
        if (Math.abs(component) < 1.0E-6) {
            return Double.MAX_VALUE;
        }
        double face = component > 0 ? max : min;
        return (face - at) / component;
    }

    /** Maps a point in the block's own frame to world space. */
    public static class_243 bodyToWorld(class_1540 block, class_243 point) {
        // Same pivot-and-rotate mapping as cellOf, but continuous, with no half-cell shift and no
        // flooring.
        class_243 pivot = localBox(block).method_1005();
        Vector3f local = new Vector3f((float) (point.field_1352 - pivot.field_1352), (float) (point.field_1351 - pivot.field_1351), (float) (point.field_1350 - pivot.field_1350));
        data(block).leasheverything$getOrientation().transform(local);
        return new class_243(block.method_23317() + pivot.field_1352 + local.x, block.method_23318() + pivot.field_1351 + local.y, block.method_23321() + pivot.field_1350 + local.z);
    }

    /** The grip axis in the block's own frame; straight up when none is stored. */
    public static class_243 grabAxis(class_1540 block) {
        class_243 stored = data(block).leasheverything$getGrabAxis();
        // A stored axis of near-zero length counts as none, and a stored one is normalised on
        // every read.
        return stored != null && stored.method_1027() > 1.0E-6 ? stored.method_1029() : new class_243(0.0, 1.0, 0.0);
    }

    /**
     * Picks where the block is seized: with a varied grip, a uniformly random
     * axis and a random depth along it; otherwise the plain centre.
     */
    public static void takeHold(class_1540 block, class_5819 random) {
        CarriedBlock data = data(block);
        if (!LeashConfig.get().varyLassoGrip) {
            data.leasheverything$setGrab(null);
            data.leasheverything$setGrabAxis(null);
        } else {
            class_238 body = localBox(block);
            // A cosine uniform in [-1, 1] and an azimuth uniform in [0, 2π) give a direction
            // spread evenly over the sphere.
            double cosine = random.method_43058() * 2.0 - 1.0;
            double azimuth = random.method_43058() * Math.PI * 2.0;
            double sine = Math.sqrt(Math.max(0.0, 1.0 - cosine * cosine));
            class_243 axis = new class_243(sine * Math.cos(azimuth), cosine, sine * Math.sin(azimuth));
            // The box's full extent along the axis, projected from the three side lengths.
            double reach = Math.abs(axis.field_1352) * body.method_17939() + Math.abs(axis.field_1351) * body.method_17940() + Math.abs(axis.field_1350) * body.method_17941();
            // The depth lies in [-0.35, 0.35) of that extent from the centre. For an upright axis
            // on a 0.98-tall box, the grab falls within ±0.343 of the centre height.
            double seized = (random.method_43058() - 0.5) * reach * GRIP_SPREAD;
            data.leasheverything$setGrab(body.method_1005().method_1019(axis.method_1021(seized)));
            data.leasheverything$setGrabAxis(axis);
        }
        // Resyncs so clients receive the new Grab and GrabAxis, or lose them.
        sync(block);
    }

    /** The world-space box of one part, rotated with the block; null when the part has no shape. */
    @Nullable
    public static class_238 partBox(class_1540 block, class_2680 state, class_2338 offset) {
        // The shape is measured at offset zero. The part's offset is applied below through the
        // rotation about the pivot.
        class_238 raw = shapeBox(state, class_2338.field_10980);
        if (raw == null) {
            return null;
        }
        class_238 local = raw.method_989(-0.5, 0, -0.5);
        Quaternionf orientation = data(block).leasheverything$getOrientation();
        // The box is centred on its own centre before turning, so turned yields extents about the
        // origin. The rotated offset of that centre then places it.
        class_238 turned = turned(local.method_989(-local.method_1005().field_1352, -local.method_1005().field_1351, -local.method_1005().field_1350), orientation);
        class_243 pivot = localBox(block).method_1005();
        Vector3f moved = new Vector3f(
            (float) (offset.method_10263() + local.method_1005().field_1352 - pivot.field_1352),
            (float) (offset.method_10264() + local.method_1005().field_1351 - pivot.field_1351),
            (float) (offset.method_10260() + local.method_1005().field_1350 - pivot.field_1350));
        orientation.transform(moved);
        return turned.method_989(block.method_23317() + pivot.field_1352 + moved.x,
            block.method_23318() + pivot.field_1351 + moved.y,
            block.method_23321() + pivot.field_1350 + moved.z);
    }

    /** Whether any non-fire part has a collision shape. */
    public static boolean isSolid(class_1540 block) {
        // Fire parts never make the block solid, even when the main block has no collision shape.
        if (solidBox(block.method_6962(), class_2338.field_10980) != null) {
            return true;
        }
        for (CarriedPart part : parts(block)) {
            if (!part.isFire() && solidBox(part.state(), part.offset()) != null) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    static class_238 solidBox(class_2680 state, class_2338 offset) {
        // The collision shape is queried at the origin position rather than at the block's place
        // in the level.
        return inCell(state.method_26220(class_2682.field_12294, class_2338.field_10980), offset);
    }

    /** The collision box, else the outline with any random per-position offset removed. */
    @Nullable
    static class_238 shapeBox(class_2680 state, class_2338 offset) {
        class_238 solid = solidBox(state, offset);
        if (solid != null) {
            return solid;
        }
        class_265 outline = state.method_26218(class_2682.field_12294, class_2338.field_10980);
        // If the outline's bounds differ between the origin and OFFSET_PROBE, the shape varies
        // with position. The offset reported at the origin is then subtracted, so the box is the
        // unshifted one.
        if (!outline.method_1110() && !outline.method_1107().equals(state.method_26218(class_2682.field_12294, OFFSET_PROBE).method_1107())) {
            class_243 randomOffset = state.method_26226(class_2682.field_12294, class_2338.field_10980);
            outline = outline.method_1096(-randomOffset.field_1352, -randomOffset.field_1351, -randomOffset.field_1350);
        }
        return inCell(outline, offset);
    }

    /** The shape's bounds, inset horizontally from the cell edges and moved to the offset. */
    @Nullable
    private static class_238 inCell(class_265 shape, class_2338 offset) {
        // Empty shapes give null, which callers read as "no shape". Only x and z are clamped into
        // [0.01, 0.99]; y keeps its full range, so tall shapes keep their height.
        if (shape.method_1110()) {
            return null;
        }
        class_238 box = shape.method_1107();
        class_238 cell = new class_238(
            Math.max(box.field_1323, BOX_INSET), box.field_1322, Math.max(box.field_1321, BOX_INSET),
            Math.min(box.field_1320, 1 - BOX_INSET), box.field_1325, Math.min(box.field_1324, 1 - BOX_INSET));
        return cell.method_989(offset.method_10263(), offset.method_10264(), offset.method_10260());
    }

    @Nullable
    private static class_238 union(@Nullable class_238 main, @Nullable class_238 part) {
        // Either side may be null, and the result is null only when both are.
        return main == null ? part : part == null ? main : main.method_991(part);
    }

    /**
     * Sneak-using a lead on a block lifts it into a carried entity. Clicks on
     * fire look through it; fences are left to vanilla's knot-tie when the
     * player is leading something nearby.
     *
     * @return how the interaction concluded, or null when this was never for us.
     */
    @Nullable
    public static class_1269 tryLift(class_1838 context) {
        class_1657 player = context.method_8036();
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2350 face = context.method_8038();
        class_2680 state = level.method_8320(pos);
        // Returning null leaves the click to other handling. A sneaking player and the config
        // switch are both required.
        if (player == null || !player.method_21823() || !LeashConfig.get().leashBlocks) {
            return null;
        }
        // A click on fire is redone as a ray through the fire. If nothing is behind it within
        // reach, the click is not handled.
        if (state.method_26204() instanceof class_4770) {
            class_3965 behind = throughFire(level, player);
            if (behind == null) {
                return null;
            }
            pos = behind.method_17777();
            face = behind.method_17780();
            state = level.method_8320(pos);
        }
        // A block with this tag is left alone only while the player leads something within
        // FENCE_TIE_RADIUS of it. Otherwise it can be lifted like any other block.
        if (state.method_26164(class_3481.field_16584) && isLeadingAnything(player, level, pos)) {
            return null; // vanilla's knot-tie, left alone
        }
        if (!canLift(level, pos, state, player)) {
            return null;
        }
        // The player's own check against this position, face and held stack must pass, or nothing
        // is lifted.
        if (!player.method_7343(pos, face, context.method_8041())) {
            return null;
        }
        // Only the server changes the level. The client still returns the sided success value so
        // the click counts on both sides.
        if (level instanceof class_3218 serverLevel) {
            // Order matters: the carrier is attached to the player, then its grip is chosen, then
            // the throw is recorded.
            class_1540 carried = lift(serverLevel, pos, state);
            GenericLeash.attach(carried, player, true);
            CarriedBlocks.takeHold(carried, serverLevel.method_8409());
            LeadThrow.thrown(carried, player);
            // The lead is used up unless the player has the creative-mode ability flag, the same
            // one that selects CREATIVE_REACH.
            if (!player.method_31549().field_7477) {
                context.method_8041().method_7934(1);
            }
            level.method_8396(null, pos, class_3417.field_15062, class_3419.field_15248, 1.0F, 1.0F);
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** Records the game time of the throw in the synced data. */
    public static void noteThrown(class_1540 block, long gameTime) {
        // The tag is read, extended and written back through the setter, the same pattern
        // noteAlignment and becomeGhost use.
        class_2487 tag = data(block).leasheverything$getSyncedData().method_10553();
        tag.method_10544("Thrown", gameTime);
        data(block).leasheverything$setSyncedData(tag);
    }

    /** Air, liquids, fire and a few other blocks stay put, as do unbreakable ones outside creative. */
    public static boolean canLift(class_1937 level, class_2338 pos, class_2680 state, class_1657 player) {
        // The first failing test returns false, so air, liquids, fire and the other listed blocks
        // can never be lifted, even in creative.
        if (state.method_26215() || state.method_26204() instanceof class_2404 || state.method_26204() instanceof class_4770
            || state.method_26204() instanceof class_2258 || state.method_27852(class_2246.field_10008)) {
            return false;
        }
        // A negative hardness marks an unbreakable block. Such a block is liftable only with the
        // creative-mode ability flag.
        return state.method_26214(level, pos) >= 0 || player.method_31549().field_7477;
    }

    /** Ray-traces the player's view again, passing through fire. */
    @Nullable
    private static class_3965 throughFire(class_1937 level, class_1657 player) {
        // The ray runs from the player's eye along the look vector for the mode's reach.
        double reach = player.method_31549().field_7477 ? CREATIVE_REACH : REACH;
        class_243 from = player.method_33571();
        class_243 to = from.method_1019(player.method_5828(1.0F).method_1021(reach));
        class_3726 collision = class_3726.method_16195(player);
        // Returning null from the per-cell callback makes the traversal go on, so air and fire are
        // skipped. The miss callback also returns null.
        return class_1922.method_17744(from, to, level, (getter, pos) -> {
            class_2680 state = getter.method_8320(pos);
            if (state.method_26215() || state.method_26204() instanceof class_4770) {
                return null;
            }
            return getter.method_17745(from, to, pos,
                state.method_26172(getter, pos, collision), state);
        }, getter -> null);
    }

    /** Whether anything near the fence is held by this player. */
    private static boolean isLeadingAnything(class_1657 player, class_1937 level, class_2338 fencePos) {
        // Entities within 7 blocks of the fence cell, excluding the player, whose holder is this
        // player.
        return !level.method_8333(player, new class_238(fencePos).method_1014(FENCE_TIE_RADIUS), entity -> Leashes.holderOf(entity) == player).isEmpty();
    }

    /**
     * Pulls the clicked block into a carrying entity, together with whatever
     * belongs to it: the base of a clicked piston head (retracted, its head
     * removed), a whole plant column, the other half of a two-block block,
     * and fire burning on it.
     */
    private static class_1540 lift(class_3218 level, class_2338 clicked, class_2680 clickedState) {
        class_2338 anchor = clicked;
        class_2680 anchorState = clickedState;
        List<class_2338> alsoRemove = new ArrayList<>();
        // A clicked piston head hands the lift to its base, found opposite the head's facing, when
        // that cell holds a piston.
        if (clickedState.method_26204() instanceof class_2671) {
            class_2338 base = clicked.method_10093(clickedState.method_11654(class_2671.field_10927).method_10153());
            class_2680 baseState = level.method_8320(base);
            if (baseState.method_26204() instanceof class_2665) {
                anchor = base;
                anchorState = baseState;
            }
        }
        // For an extended piston, the head cell is removed too, and the carried state has the
        // extended property cleared.
        if (anchorState.method_26204() instanceof class_2665 && anchorState.method_11654(class_2665.field_12191)) {
            class_2338 head = anchor.method_10093(anchorState.method_11654(class_2665.field_10927));
            if (level.method_8320(head).method_26204() instanceof class_2671) {
                alsoRemove.add(head);
            }
            anchorState = anchorState.method_11657(class_2665.field_12191, false);
        }
        List<class_2338> solids = new ArrayList<>();
        // A plant column takes priority over a two-block half. The bottom cell becomes the anchor
        // and all cells become solids, bottom first.
        List<class_2338> plant = plantColumn(level, anchor, anchorState);
        if (plant != null) {
            anchor = plant.get(0);
            anchorState = level.method_8320(anchor);
            solids.addAll(plant);
        } else {
            class_2338 other = otherHalf(level, anchor, anchorState);
            // The swap runs only for blocks with the half property. Beds and double chests keep
            // the clicked cell as the anchor.
            if (other != null && anchorState.method_28498(class_2741.field_12533)
                && anchorState.method_11654(class_2741.field_12533) == class_2756.field_12609) {
                // The lower half becomes the anchor.
                class_2338 upper = anchor;
                anchor = other;
                anchorState = level.method_8320(anchor);
                other = upper;
            }
            // The anchor is always first in solids, because parts are built from every entry after
            // index 0.
            solids.add(anchor);
            if (other != null) {
                solids.add(other);
            }
        }
        // Fire is collected before anything is cleared, while the solids are still in the level.
        List<class_2338> fires = attachedFire(level, solids);
        // The anchor's block-entity data is taken before any cell is cleared, and the block entity
        // is removed from the level.
        class_2487 anchorData = takeBlockEntity(level, anchor);
        List<CarriedPart> parts = new ArrayList<>();
        for (class_2338 part : solids.subList(1, solids.size())) {
            // Offsets are relative to the anchor, and parts are stored without waterlogging, each
            // with its own block-entity data.
            parts.add(new CarriedPart(part.method_10059(anchor), dry(level.method_8320(part)), takeBlockEntity(level, part)));
        }
        for (class_2338 fire : fires) {
            parts.add(new CarriedPart(fire.method_10059(anchor), level.method_8320(fire), null));
        }
        // Cleared cells are ordered as solids, then fires, then extra cells such as a piston head.
        // The light test below depends on this order.
        List<class_2338> removed = new ArrayList<>(solids);
        removed.addAll(fires);
        removed.addAll(alsoRemove);
        // Ghosts left in these cells by earlier placements go first.
        for (class_2338 pos : solids) {
            // Ghosts standing in any of the solid cells are discarded before the cells are
            // cleared.
            for (class_1540 ghost : level.method_8390(class_1540.class, new class_238(pos),
                CarriedBlocks::isGhost)) {
                ghost.method_31472();
            }
        }
        // Cleared quietly first; neighbours are notified once the entity exists.
        List<class_2680> oldStates = new ArrayList<>(removed.size());
        List<class_2338> lightCells = new ArrayList<>();
        for (int i = 0; i < removed.size(); i++) {
            class_2338 pos = removed.get(i);
            class_2680 old = level.method_8320(pos);
            oldStates.add(old);
            // Each cell is set to the state its old contents' fluid yields, using the quiet flags.
            level.method_8652(pos, old.method_26227().method_15759(), QUIET);
            // Only solid and fire cells can get a light placeholder, and only cells where setLight
            // succeeded are recorded for later removal.
            class_2680 light = i < solids.size() + fires.size() ? CarriedEffects.lightFor(old) : null;
            if (light != null && CarriedEffects.setLight(level, pos, light)) {
                lightCells.add(pos);
            }
        }
        // The carrier starts centred horizontally on the anchor cell, at its bottom, holding the
        // dried anchor state.
        class_1540 carried = FallingBlockEntityAccessor.leasheverything$create(level,
            anchor.method_10263() + 0.5, anchor.method_10264(), anchor.method_10260() + 0.5,
            dry(anchorState));
        // The anchor's data goes into the entity field that placeAt and dropAll later read as the
        // main block's data.
        carried.field_7194 = anchorData;
        data(carried).leasheverything$setCarried(true);
        data(carried).leasheverything$setParts(parts);
        data(carried).leasheverything$setLightCells(lightCells);
        // Synced before spawning, so the first tag clients receive already lists the parts.
        sync(carried);
        level.method_8649(carried);
        // Notifications use the states saved before clearing, so neighbours react to the real
        // change.
        for (int i = 0; i < removed.size(); i++) {
            notifyRemoved(level, removed.get(i), oldStates.get(i));
        }
        return carried;
    }

    /**
     * The whole column a stacking plant occupies, bottom first; null for
     * anything else or a single block.
     */
    @Nullable
    private static List<class_2338> plantColumn(class_1937 level, class_2338 clicked, class_2680 clickedState) {
        // Only stacking plant types qualify. Anything else returns null, and lift then treats it
        // as an ordinary or two-half block.
        if (!stacksUp(clickedState)) {
            return null;
        }
        class_2338 bottom = clicked;
        // Walks down while the cell below grows into the current one, for at most 24 steps.
        for (int i = 0; i < MAX_PLANT && growsOn(level.method_8320(bottom.method_10074()), level.method_8320(bottom)); i++) {
            bottom = bottom.method_10074();
        }
        List<class_2338> column = new ArrayList<>();
        column.add(bottom);
        // Collects upward from the bottom until growth stops or 24 cells are taken. Example:
        // clicking the middle of a 3-high column walks down once, then collects 3 cells.
        for (class_2338 top = bottom; column.size() < MAX_PLANT && growsOn(level.method_8320(top), level.method_8320(top.method_10084())); top = top.method_10084()) {
            column.add(top.method_10084());
        }
        // A lone plant cell gives null.
        return column.size() > 1 ? column : null;
    }

    private static boolean stacksUp(class_2680 state) {
        class_2248 block = state.method_26204();
        return block instanceof class_2523 || block instanceof class_2266 || block instanceof class_2211
            || block instanceof class_2202 || block instanceof class_4863 || block instanceof class_5801
            || block instanceof class_5802;
    }

    private static boolean growsOn(class_2680 below, class_2680 above) {
        // Both cells must be stacking types. Identical types always stack, and a few mixed pairs
        // are allowed below.
        if (!stacksUp(below) || !stacksUp(above)) {
            return false;
        }
        class_2248 lower = below.method_26204();
        class_2248 upper = above.method_26204();
        if (lower == upper) {
            return true;
        }
        if (lower instanceof class_2202) {
            return upper instanceof class_2211;
        }
        if (lower instanceof class_5802) {
            return upper instanceof class_5802 || upper instanceof class_5801;
        }
        return lower instanceof class_4863 && upper instanceof class_4863;
    }

    /** The other half of a two-block-high block, a bed or a double chest. */
    @Nullable
    private static class_2338 otherHalf(class_1937 level, class_2338 pos, class_2680 state) {
        class_2338 other = null;
        // With the half property, the other half is above or below depending on its value. Beds
        // and double chests use their facing helpers instead.
        if (state.method_28498(class_2741.field_12533)) {
            other = state.method_11654(class_2741.field_12533) == class_2756.field_12607 ? pos.method_10084() : pos.method_10074();
        } else if (state.method_26204() instanceof class_2244 && state.method_28498(class_2244.field_9967)) {
            other = pos.method_10093(class_2244.method_24163(state));
        } else if (state.method_26204() instanceof class_2281 && state.method_28498(class_2281.field_10770)
            && state.method_11654(class_2281.field_10770) != class_2745.field_12569) {
            other = pos.method_10093(class_2281.method_9758(state));
        }
        if (other == null) {
            return null;
        }
        class_2680 otherState = level.method_8320(other);
        // The other cell must hold the same block in a different state, such as the opposite half.
        // Otherwise there is no pair.
        return otherState.method_27852(state.method_26204()) && !otherState.equals(state) ? other : null;
    }

    /** Fire resting on top of the blocks or burning towards them from the side. */
    private static List<class_2338> attachedFire(class_1937 level, List<class_2338> blocks) {
        List<class_2338> fires = new ArrayList<>();
        for (class_2338 pos : blocks) {
            for (class_2350 direction : class_2350.values()) {
                class_2338 neighbour = pos.method_10093(direction);
                // Group cells and fires already found are skipped, so fire touching two lifted
                // blocks is taken once.
                if (blocks.contains(neighbour) || fires.contains(neighbour)) {
                    continue;
                }
                class_2680 state = level.method_8320(neighbour);
                // Fire directly above any block is taken, as is side fire whose face property
                // towards that block is set.
                if (state.method_26204() instanceof class_4770
                    && (direction == class_2350.field_11036 || burnsTowards(state, direction.method_10153()))) {
                    fires.add(neighbour);
                }
            }
        }
        return fires;
    }

    private static boolean burnsTowards(class_2680 fire, class_2350 face) {
        // Faces with no property in the map give null, which counts as not burning there.
        class_2746 property = class_2429.field_11329.get(face);
        return property != null && fire.method_28498(property) && fire.method_11654(property);
    }

    @Nullable
    private static class_2487 takeBlockEntity(class_1937 level, class_2338 pos) {
        class_2586 blockEntity = level.method_8321(pos);
        if (blockEntity == null) {
            return null;
        }
        // The data is saved first, then the block entity is removed from the level, before lift
        // clears the cell.
        class_2487 data = blockEntity.method_38242();
        level.method_8544(pos);
        return data;
    }

    /** Carried blocks are never waterlogged. */
    private static class_2680 dry(class_2680 state) {
        // Only states with the waterlogged property are changed. Others pass through as they are.
        return state.method_28498(class_2741.field_12508) ? state.method_11657(class_2741.field_12508, false) : state;
    }

    private static void notifyRemoved(class_1937 level, class_2338 pos, class_2680 oldState) {
        class_2680 now = level.method_8320(pos);
        // The neighbour update comes first, then the old and new states' shape updates with flags
        // 3.
        level.method_8452(pos, now.method_26204());
        oldState.method_30102(level, pos, 3);
        now.method_30101(level, pos, 3);
        now.method_30102(level, pos, 3);
    }

    public static void hold(class_1540 block) {
        // Holding ends any rest and any settling. The carried flag is set, and synced, only when
        // it was not already set.
        wake(block);
        block.method_5875(false);
        block.field_7192 = 1;
        resetSettle(block);
        CarriedBlock data = data(block);
        if (!data.leasheverything$isCarried()) {
            data.leasheverything$setCarried(true);
            sync(block);
        }
    }

    public static void release(class_1540 block) {
        // Like hold, but leaves the carried flag and rest counter alone, so a released block
        // starts settling from zero.
        block.method_5875(false);
        block.field_7192 = 1;
        resetSettle(block);
    }

    /**
     * One physics tick: gravity, the rope's correction when there is an
     * anchor, collisions, friction and spin.
     */
    public static void tickPhysics(class_1540 block, @Nullable class_243 anchor, class_243 anchorVelocity, double length) {
        // Keeps vanilla's falling-block timer from running out.
        block.field_7192 = 1;
        // A block stuck inside shapes is lifted out first, so the move below starts from free
        // space.
        unstick(block);
        // Kept to detect a landing this tick, passed on to CarriedSpin.
        boolean wasOnGround = block.method_24828();
        class_243 velocity = block.method_18798();

        // Gravity is applied unless the entity's no-gravity flag is set.
        boolean gravity = !block.method_5740();
        if (gravity) {
            velocity = velocity.method_1031(0, -GRAVITY, 0);
        }

        // The velocity before the rope acts.
        class_243 carry = velocity;
        class_243 boost = class_243.field_1353;
        class_243 grip = null;
        if (anchor != null) {
            // The rope acts at the pull point. boost is the change the rope made, which
            // CarriedSpin uses to turn the block.
            grip = CarriedBlocks.pullPoint(block, anchor);
            class_243 corrected = LeashPhysics.ropeVelocity(velocity, grip, anchor, anchorVelocity, length);
            boost = corrected.method_1020(velocity);
            velocity = corrected;
        }

        CarriedCollisions.Step step = CarriedCollisions.beforeMove(block, velocity, carry);

        // The velocity is set to the planned move before moving. Reading it back afterwards shows
        // how much the collisions clipped.
        block.method_18799(step.move());
        block.method_5784(class_1313.field_6308, step.move());
        class_243 moved = block.method_18798();
        // The horizontal motion a wall took away.
        class_243 wallHit = block.field_5976
            ? new class_243(step.move().field_1352 - moved.field_1352, 0, step.move().field_1350 - moved.field_1350)
            : class_243.field_1353;
        // Collisions turn the post-move velocity into the one that friction then scales.
        class_243 after = step.after(moved);

        // Example: an on-ground horizontal speed of 0.2 becomes 0.1092, while vertical speed
        // always keeps 98%.
        double friction = block.method_24828() ? GROUND_FRICTION : AIR_FRICTION;
        block.method_18800(after.field_1352 * friction, after.field_1351 * VERTICAL_DRAG, after.field_1350 * friction);

        CarriedCollisions.afterMove(block);
        // The landing flag is true only on the tick the block goes from airborne to on the ground.
        CarriedSpin.tick(block, boost, grip, carry, !wasOnGround && block.method_24828(), wallHit);
    }

    /** Lifts a block stuck inside blocks up to the first free height, if any within reach. */
    private static void unstick(class_1540 block) {
        // The slight shrink keeps shapes that merely touch the box from counting as inside.
        class_238 box = block.method_5829().method_1011(UNSTICK_MARGIN);
        if (!insideBlocks(block, box)) {
            return;
        }
        // Tries lifts of 0.05, 0.10 and so on up to 1.5. The first height free of block shapes,
        // and accepted by the level's own check on that box, wins. Otherwise the block stays put.
        for (double lift = UNSTICK_STEP; lift <= MAX_UNSTICK; lift += UNSTICK_STEP) {
            class_238 lifted = box.method_989(0, lift, 0);
            if (!insideBlocks(block, lifted) && block.method_37908().method_8587(block, lifted)) {
                debug(block, "was inside blocks: lifted out by %.2f", lift);
                block.method_5814(block.method_23317(), block.method_23318() + lift, block.method_23321());
                return;
            }
        }
    }

    private static boolean insideBlocks(class_1540 block, class_238 box) {
        // Any non-empty collision shape overlapping the box counts.
        for (class_265 shape : block.method_37908().method_20812(block, box)) {
            if (!shape.method_1110()) {
                return true;
            }
        }
        return false;
    }

    /** What a carried block rests on. */
    private enum Rest { NONE, GROUND, PROP }

    /**
     * A tick of a block nobody holds: it falls, tips off edges and, when
     * settling is on, picks a cell nearby and glides into it.
     */
    public static void tickReleased(class_1540 block) {
        // Far below the level's bottom, the carrier and its light are removed.
        if (block.method_23318() < block.method_37908().method_31607() - 64) {
            CarriedEffects.removeLight(block);
            block.method_31472();
            return;
        }
        CarriedBlock data = data(block);
        if (isGhost(block)) {
            tickGhost(block);
            return;
        }
        // The counter runs on every non-ghost tick, gliding included, and drives the overdue
        // limit. resetSettle zeroes it.
        int settleTicks = data.leasheverything$getSettleTicks() + 1;
        data.leasheverything$setSettleTicks(settleTicks);

        // A chosen cell hands control to the glide; no physics runs while gliding.
        if (data.leasheverything$getSettleCell() != null) {
            glideToSpot(block);
            return;
        }

        boolean settles = LeashConfig.get().settleBlocks;
        // With settling off, a block that has rested long enough skips physics entirely.
        if (!settles && resting(block, data)) {
            return;
        }

        tickPhysics(block, null, class_243.field_1353, 0.0);

        // Past the limit the block takes any spot, supported or not.
        boolean overdue = settles && settleTicks > MAX_SETTLE_TICKS;
        Support support = supportOf(block);
        // Tipping comes before settling, so a block overhanging an edge never picks a spot, unless
        // it is overdue.
        if (support.tip() != null && !overdue) {
            // Overhanging an edge: push it off.
            block.method_18799(block.method_18798().method_1019(support.tip()));
            return;
        }
        if (!settles) {
            return;
        }
        // holdTicks here is the retry wait set by chooseSpot or an abandoned glide. It counts down
        // one per tick.
        int wait = data.leasheverything$getHoldTicks();
        if (wait > 0 && !overdue) {
            data.leasheverything$setHoldTicks(wait - 1);
            return;
        }
        Rest rest = support.rest();
        if (rest != Rest.NONE || overdue) {
            // Resting on a prop, or being overdue, allows mid-air spots, and being overdue also
            // allows placing without a path.
            chooseSpot(block, rest == Rest.PROP || overdue, overdue);
        }
    }

    /**
     * Whether a block with settling off has lain still long enough to skip
     * physics; every few ticks it checks its support is still there.
     */
    private static boolean resting(class_1540 block, CarriedBlock data) {
        // Still means on the ground, with velocity and spin both near zero. Any motion resets the
        // count.
        boolean still = block.method_24828()
            && block.method_18798().method_1027() < 1.0E-6
            && data.leasheverything$getSpin().lengthSquared() < 1.0E-6;
        int rested = still ? data.leasheverything$getRestTicks() + 1 : 0;
        data.leasheverything$setRestTicks(rested);
        if (rested <= REST_TICKS) {
            return false;
        }
        // Example: ticks 21–29 are skipped. On tick 30 the support is checked, and losing it
        // restarts the count and runs physics.
        if (rested % WAKE_CHECK == 0 && CarriedSpin.support(block) == null) {
            data.leasheverything$setRestTicks(0);
            return false;
        }
        return true;
    }

    /** Ends a resting block's rest. */
    public static void wake(class_1297 entity) {
        if (entity instanceof class_1540 block) {
            data(block).leasheverything$setRestTicks(0);
        }
    }

    private record Support(Rest rest, @Nullable class_243 tip) {}

    /**
     * What is directly beneath this block, and which way to push it when its
     * centre hangs outside the supported area.
     */
    private static Support supportOf(class_1540 block) {
        // Off the ground there is no support and nothing to tip.
        if (!block.method_24828()) {
            return new Support(Rest.NONE, null);
        }
        class_238 box = block.method_5829();
        class_238 below = new class_238(box.field_1323, box.field_1322 - SUPPORT_PROBE, box.field_1321, box.field_1320, box.field_1322, box.field_1324);
        Rest rest = Rest.NONE;
        // The supported rectangle under the footprint: min x, min z, max x, max z.
        double[] held = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
        for (class_265 shape : block.method_37908().method_20812(block, below)) {
            for (class_238 part : shape.method_1090()) {
                // Only boxes of the collision shape that actually reach into the probe count.
                if (part.method_994(below)) {
                    rest = Rest.GROUND;
                    holdOver(held, part, box);
                }
            }
        }
        for (class_1297 other : block.method_37908().method_8333(block, below, entity -> CarriedCollisions.isObstacle(block, entity))) {
            holdOver(held, other.method_5829(), box);
            if (other instanceof class_1540 under) {
                // A square block settling into its spot counts as ground.
                if (data(under).leasheverything$getSettleCell() != null && isSquare(under)) {
                    rest = Rest.GROUND;
                    continue;
                }
            }
            // PROP is chosen only when nothing has given a rest yet, and only for an immovable
            // entity that is not leashed.
            if (rest == Rest.NONE && CarriedCollisions.isImmovable(other) && !GenericLeash.isLeashedOrPending(other)) {
                rest = Rest.PROP;
            }
        }
        if (held[0] > held[2]) {
            return new Support(Rest.NONE, null);
        }
        class_243 center = box.method_1005();
        // The distance from the centre to the rectangle along each axis. Example: rectangle x
        // 0..0.3 with centre x 0.5 gives outX 0.2, so the push is (0.04, 0, 0).
        double outX = center.field_1352 - class_3532.method_15350(center.field_1352, held[0], held[2]);
        double outZ = center.field_1350 - class_3532.method_15350(center.field_1350, held[1], held[3]);
        double out = Math.sqrt(outX * outX + outZ * outZ);
        if (out > TIP_MARGIN) {
            return new Support(Rest.NONE, new class_243(outX / out * TIP_PUSH, 0, outZ / out * TIP_PUSH));
        }
        // Only a block that has stopped moving and spinning rests.
        boolean still = block.method_18798().method_37268() <= 0.0009
            && CarriedSpin.isAtRest(block);
        return new Support(still ? rest : Rest.NONE, null);
    }

    /** Grows the supported rectangle by a contact, clipped to the block's footprint. */
    private static void holdOver(double[] held, class_238 contact, class_238 box) {
        // Each contact is clipped to the footprint, and the rectangle grows to bound all contacts.
        // Two contacts at opposite corners therefore cover the whole footprint.
        held[0] = Math.min(held[0], Math.max(contact.field_1323, box.field_1323));
        held[1] = Math.min(held[1], Math.max(contact.field_1321, box.field_1321));
        held[2] = Math.max(held[2], Math.min(contact.field_1320, box.field_1320));
        held[3] = Math.max(held[3], Math.min(contact.field_1324, box.field_1324));
    }

    /**
     * Picks where the block settles and starts the glide there. When
     * desperate, a block with no reachable spot is placed straight into any
     * free one, or dropped as items when there is none.
     */
    private static void chooseSpot(class_1540 block, boolean inMidAir, boolean desperate) {
        class_1937 level = block.method_37908();
        // The block is aligned first, so the spot search sees its placement pose.
        CarriedSpin.alignForPlacement(block);
        class_2680 main = block.method_6962();
        List<CarriedPart> solids = solidParts(block);
        // Candidates must also be reachable along a clear path.
        Spot spot = settleSpot(level, block, main, solids, candidate -> pathClear(level, block, candidate.target()));
        // Unsupported spots are taken only when mid-air spots are allowed.
        if (spot != null && (spot.supported() || inMidAir)) {
            debug(block, "gliding to %s (%s, %.1f degrees to turn)", spot.cell(), spot.supported() ? "supported" : "in mid-air", turnLeft(block));
            startGlide(block, spot);
            return;
        }
        if (desperate) {
            // The desperate search drops the path test and only needs the target box free of
            // obstacle entities; the ignore predicate ignores none.
            Spot free = settleSpot(level, block, main, solids, candidate -> isClear(block, localBox(block).method_997(candidate.target()), other -> false));
            if (free == null) {
                debug(block, "boxed in with nowhere to go: dropped");
                dropAndRemove(block, solids);
                return;
            }
            debug(block, "boxed in: placed straight at %s", free.cell());
            // Placed straight away without a glide: orientation reset to identity, moved to the
            // target, then set into the level.
            data(block).leasheverything$setOrientation(new Quaternionf());
            block.method_5814(free.target().field_1352, free.target().field_1351, free.target().field_1350);
            placeAt(block, free.cell());
            return;
        }
        // If even ignoring reachability no cell fits, the block is dropped as items. Otherwise it
        // waits and searches again.
        if (spot == null && settleSpot(level, block, main, solids, candidate -> true) == null) {
            debug(block, "fits nowhere near: dropped");
            dropAndRemove(block, solids);
            return;
        }
        debug(block, spot == null ? "no spot it can reach yet; waiting" : "only spots in mid-air; waiting");
        data(block).leasheverything$setHoldTicks(RETRY_TICKS);
    }

    private static void startGlide(class_1540 block, Spot spot) {
        CarriedBlock data = data(block);
        // Storing the cell is what sends tickReleased into glideToSpot from the next tick on. Both
        // counters restart from zero.
        data.leasheverything$setSettleCell(spot.cell());
        data.leasheverything$setSettleTarget(spot.target());
        data.leasheverything$setGlideTicks(0);
        data.leasheverything$setHoldTicks(0);
        block.method_18799(class_243.field_1353);
        block.method_6963(spot.cell());
    }

    /**
     * Breaks an unleashed carried block on the server: break particles for
     * every part, drops, and the carrier removed. Returns whether it did.
     */
    public static boolean breakCarried(class_1540 block, @Nullable class_1657 player) {
        // Only on the server, for a carried block that is neither a ghost nor leashed or pending a
        // leash. Any other case leaves it alone.
        if (block.method_37908().field_9236 || !isCarried(block) || isGhost(block) || GenericLeash.isLeashedOrPending(block)) {
            return false;
        }
        class_1937 level = block.method_37908();
        for (CarriedPart part : parts(block)) {
            if (!part.isFire()) {
                // Level event 2001 is sent at each part's rotated cell, with the state's raw id.
                // Fire parts are skipped.
                level.method_20290(2001, cellOf(block, part.offset()), class_2248.method_9507(part.state()));
            }
        }
        level.method_20290(2001, cellOf(block, class_2338.field_10980), class_2248.method_9507(block.method_6962()));
        dropAll(block, solidParts(block));
        CarriedEffects.removeLight(block);
        block.method_31472();
        return true;
    }

    private static void dropAndRemove(class_1540 block, List<CarriedPart> solids) {
        CarriedEffects.removeLight(block);
        dropAll(block, solids);
        block.method_31472();
    }

    /** The entity position at which the main part sits in this cell, including the block's own offset. */
    private static class_243 targetIn(class_1937 level, class_2680 main, class_2338 cell) {
        // The block's own per-position offset in that cell is added, so the target matches where
        // the placed block is drawn.
        class_243 offset = main.method_26226(level, cell);
        return new class_243(cell.method_10263() + 0.5 + offset.field_1352, cell.method_10264() + offset.field_1351, cell.method_10260() + 0.5 + offset.field_1350);
    }

    /**
     * One tick of the glide to the chosen spot: turn square first (rising a
     * little if there is no room), then move towards the target, and place
     * once it has been there, square, for a few ticks.
     */
    private static void glideToSpot(class_1540 block) {
        CarriedBlock data = data(block);
        class_1937 level = block.method_37908();
        class_2338 spot = data.leasheverything$getSettleCell();
        class_243 target = data.leasheverything$getSettleTarget();
        class_2680 main = block.method_6962();
        List<CarriedPart> solids = solidParts(block);
        int ticks = data.leasheverything$getGlideTicks() + 1;
        // Counts glide ticks for the turn-first phase and the give-up limit.
        data.leasheverything$setGlideTicks(ticks);
        // If the spot stops fitting, the glide is dropped with no wait, so the next tick searches
        // again.
        if (spot == null || target == null || !fits(level, block, spot, main, solids)) {
            debug(block, "spot %s was taken; picking again", spot);
            clearSettle(block);
            return;
        }
        // A glide running too long is dropped, and the retry wait starts.
        if (ticks > MAX_GLIDE_TICKS) {
            debug(block, "stuck gliding to %s (%.3f away, %.1f degrees to turn); picking again", spot, target.method_1022(block.method_19538()), turnLeft(block));
            clearSettle(block);
            data.leasheverything$setHoldTicks(RETRY_TICKS);
            return;
        }
        // Gliding moves the position directly, so any leftover velocity is cleared.
        block.method_18799(class_243.field_1353);
        class_243 toTarget = target.method_1020(block.method_19538());
        double distance = toTarget.method_1033();
        // Within the first 70 ticks an unsquare block turns in place. Any turn that is not blocked
        // ends the tick.
        if (!isSquare(block) && ticks <= TURN_FIRST_TICKS) {
            if (unturn(block, TURN_RATE) != Turn.BLOCKED) {
                return;
            }
            // No room to turn: rise a bit, within a bound.
            double risen = block.method_5829().field_1322 - target.field_1351;
            if (risen < MAX_TURN_LIFT && glideBy(block, new class_243(0, TURN_LIFT_STEP, 0), target)) {
                return;
            }
            if (ticks % 20 == 0) {
                debug(block, "no room to turn square here (%.1f degrees to go, %.2f up): gliding on", turnLeft(block), risen);
            }
        }
        if (distance > ARRIVED) {
            data.leasheverything$setHoldTicks(0);
            // The step is a quarter of the distance, but at least 0.015 and never beyond the
            // target.
            double step = Math.min(distance, Math.max(distance * GLIDE_RATE, MIN_GLIDE_STEP));
            // It turns by the same fraction of the angle as the fraction of the distance covered,
            // so both finish together.
            unturn(block, step / distance);
            if (!glideBy(block, toTarget.method_1021(step / distance), target) && ticks % 20 == 0) {
                debug(block, "glide to %s blocked, %.3f away", spot, distance);
            }
            return;
        }
        // The last bit is covered in one step. If that step is clipped, the block waits here.
        if (distance > 0.0) {
            // Close enough: cover the rest in one step.
            glideBy(block, toTarget, target);
            if (block.method_19538().method_1025(target) > 1.0E-12) {
                return;
            }
        }
        // At the target it must reach square. Until then the hold count restarts.
        if (unturn(block, GLIDE_RATE) != Turn.SQUARE) {
            data.leasheverything$setHoldTicks(0);
            return;
        }
        // holdTicks here counts square ticks at the target. Three in a row place the block.
        int held = data.leasheverything$getHoldTicks() + 1;
        data.leasheverything$setHoldTicks(held);
        if (held >= SETTLE_HOLD_TICKS) {
            debug(block, "placed at %s after %d ticks gliding", spot, ticks);
            placeAt(block, spot);
        }
    }

    static boolean isSquare(class_1540 block) {
        // Square means less than 0.06 degrees from identity.
        return turnLeft(block) < 0.06;
    }

    /** The block's rotation away from square, in degrees. */
    private static double turnLeft(class_1540 block) {
        // Angle = 2·acos|w|. Example: w = 0.7071 gives 90 degrees.
        return Math.toDegrees(2 * Math.acos(Math.min(1.0, Math.abs(data(block).leasheverything$getOrientation().w))));
    }

    // Settle logging, switched on with -Dleasheverything.debug=true.
    public static final boolean DEBUG = Boolean.getBoolean("leasheverything.debug");

    static void debug(class_1540 block, String what, Object... args) {
        if (DEBUG) {
            // Logs the block's registry id, the entity id and its position, then the formatted
            // message.
            Constants.LOG.info("[settle] {} #{} at ({}, {}, {}): {}",
                class_7923.field_41175.method_10221(block.method_6962().method_26204()), block.method_5628(),
                String.format("%.3f", block.method_23317()), String.format("%.3f", block.method_23318()), String.format("%.3f", block.method_23321()),
                String.format(what, args));
        }
    }

    /**
     * Moves the block by the step, clipped against entities and against block
     * shapes that do not overlap the target spot. Y first, then the larger
     * horizontal axis. Returns whether it moved at all.
     */
    private static boolean glideBy(class_1540 block, class_243 step, class_243 target) {
        class_238 box = block.method_5829();
        // When rising, whatever rides on top is moved up first.
        if (step.field_1351 > 0) {
            liftRiders(block, step.field_1351, 0);
        }
        List<class_265> obstacles = new ArrayList<>();
        // The swept box, widened by TOUCH, bounds every obstacle the step could reach.
        class_238 area = box.method_18804(step).method_1014(TOUCH);
        for (class_1297 other : block.method_37908().method_8333(block, area, entity -> CarriedCollisions.isObstacle(block, entity))) {
            obstacles.add(class_259.method_1078(other.method_5829()));
        }
        // Blocks overlapping the spot itself do not stop the glide.
        class_265 targetProbe = class_259.method_1078(localBox(block).method_997(target).method_1011(TOUCH));
        for (class_265 shape : block.method_37908().method_20812(block, area)) {
            if (!class_259.method_1074(shape, targetProbe, class_247.field_16896)) {
                obstacles.add(shape);
            }
        }
        // y is clipped first, against the obstacle list, with the box adjusted by 1e-6 on x and z.
        double ry = class_259.method_1085(class_2350.class_2351.field_11052, box.method_35580(1.0E-6, 0.0, 1.0E-6), obstacles, step.field_1351);
        box = box.method_989(0.0, ry, 0.0);
        double rx;
        double rz;
        // The larger horizontal component is clipped next, from the box already moved by the
        // earlier axes, then the smaller one.
        if (Math.abs(step.field_1352) >= Math.abs(step.field_1350)) {
            rx = class_259.method_1085(class_2350.class_2351.field_11048, box.method_35580(0.0, 1.0E-6, 1.0E-6), obstacles, step.field_1352);
            rz = class_259.method_1085(class_2350.class_2351.field_11051, box.method_989(rx, 0.0, 0.0).method_35580(1.0E-6, 1.0E-6, 0.0), obstacles, step.field_1350);
        } else {
            rz = class_259.method_1085(class_2350.class_2351.field_11051, box.method_35580(1.0E-6, 1.0E-6, 0.0), obstacles, step.field_1350);
            rx = class_259.method_1085(class_2350.class_2351.field_11048, box.method_989(0.0, 0.0, rz).method_35580(0.0, 1.0E-6, 1.0E-6), obstacles, step.field_1352);
        }
        // Returns false when all three clipped offsets are effectively zero, so callers can tell a
        // blocked step.
        if (rx * rx + ry * ry + rz * rz < 1.0E-12) {
            return false;
        }
        // The position is set directly rather than through an entity move, then collision
        // bookkeeping runs.
        block.method_5814(block.method_23317() + rx, block.method_23318() + ry, block.method_23321() + rz);
        CarriedCollisions.afterMove(block);
        return true;
    }

    /**
     * BLOCKED means CarriedSpin refused the turn, TURNING means part way there, and SQUARE means
     * at identity.
     */
    private enum Turn { BLOCKED, TURNING, SQUARE }

    /**
     * Turns the block a share of the way back to square, at least a minimum
     * step; reports whether it was blocked, is still turning, or is square.
     */
    private static Turn unturn(class_1540 block, double share) {
        Quaternionf orientation = data(block).leasheverything$getOrientation();
        double angle = 2 * Math.acos(Math.min(1.0, Math.abs(orientation.w)));
        // Below 0.0001 rad the block snaps to identity, if it is not already there, and counts as
        // square.
        if (angle < 0.0001) {
            if (angle > 0.0) {
                CarriedSpin.turnTo(block, new Quaternionf());
            }
            return Turn.SQUARE;
        }
        // The share is raised so each call turns at least 0.02 rad, and capped at a full turn.
        // Example: a 0.05 rad angle with share 0.28 turns 0.4 of it.
        double fraction = Math.min(1.0, Math.max(share, MIN_TURN_STEP / angle));
        // A full turn goes straight to identity; otherwise a slerp moves that fraction of the way.
        Quaternionf turned = fraction >= 1.0 ? new Quaternionf() : new Quaternionf(orientation).slerp(new Quaternionf(), (float) fraction);
        if (!CarriedSpin.turnTo(block, turned)) {
            return Turn.BLOCKED;
        }
        return fraction >= 1.0 ? Turn.SQUARE : Turn.TURNING;
    }

    /** Lifts whatever rides on top of the base along with it, recursively up to a limit. */
    static void liftRiders(class_1297 base, double rise, int depth) {
        // Stacks deeper than 8 levels are not lifted further.
        if (depth >= MAX_STACK) {
            return;
        }
        class_238 box = base.method_5829();
        // The slab covers the base's top face, inset by TOUCH on each side, from just under the
        // top to the rise above it.
        class_238 top = new class_238(box.field_1323 + TOUCH, box.field_1325 - TOUCH, box.field_1321 + TOUCH,
            box.field_1320 - TOUCH, box.field_1325 + rise, box.field_1324 - TOUCH);
        for (class_1297 rider : base.method_37908().method_8333(base, top, other -> ridesOn(other, box))) {
            // Upper riders move first, so each rider rises into space that has already been
            // cleared.
            liftRiders(rider, rise, depth + 1);
            rider.method_5784(class_1313.field_6308, new class_243(0.0, rise, 0.0));
        }
    }

    private static boolean ridesOn(class_1297 rider, class_238 base) {
        // Only settling carriers and loose entities ride, and only when their bottom is within
        // TOUCH of the base's top.
        return (isSettling(rider) || CarriedCollisions.isLoose(rider))
            && rider.method_5829().field_1322 >= base.field_1325 - TOUCH;
    }

    /** Whether no obstacle overlaps the box, apart from those ignored. */
    private static boolean isClear(class_1540 block, class_238 box, Predicate<class_1297> ignore) {
        // The box is shrunk slightly, so obstacles sharing a face do not count.
        class_238 inside = box.method_1011(OVERLAP_EPSILON);
        return block.method_37908().method_8333(block, inside, other ->
            CarriedCollisions.isObstacle(block, other) && !ignore.test(other)).isEmpty();
    }

    private static void clearSettle(class_1540 block) {
        CarriedBlock data = data(block);
        data.leasheverything$setSettleCell(null);
        data.leasheverything$setSettleTarget(null);
        data.leasheverything$setGlideTicks(0);
        data.leasheverything$setHoldTicks(0);
    }

    private static void resetSettle(class_1540 block) {
        // Unlike clearSettle, this also zeroes the settle counter, restarting the overdue limit.
        clearSettle(block);
        data(block).leasheverything$setSettleTicks(0);
    }

    private static List<CarriedPart> solidParts(class_1540 block) {
        List<CarriedPart> solids = new ArrayList<>();
        for (CarriedPart part : parts(block)) {
            if (!part.isFire()) {
                solids.add(part);
            }
        }
        return solids;
    }

    /**
     * Sets the carried blocks into the level at the base cell: the main block,
     * the solid parts bottom first, then fire where it can survive. The
     * carrier then becomes a ghost.
     */
    private static void placeAt(class_1540 block, class_2338 base) {
        class_1937 level = block.method_37908();
        class_2680 main = block.method_6962();
        List<CarriedPart> solids = new ArrayList<>();
        List<CarriedPart> fires = new ArrayList<>();
        for (CarriedPart part : parts(block)) {
            (part.isFire() ? fires : solids).add(part);
        }
        CarriedEffects.removeLight(block);
        // The state being replaced is captured before placement, for the main block's landing
        // hook.
        class_2680 replaced = level.method_8320(base);
        // The main block goes in first, at the base cell, with the carrier's stored data.
        place(level, base, main, block.field_7194);
        // Parts are placed lowest first, so lower cells are set before those above them.
        solids.sort(Comparator.comparingInt(part -> part.offset().method_10264()));
        for (CarriedPart part : solids) {
            place(level, base.method_10081(part.offset()), part.state(), part.blockData());
        }
        for (CarriedPart part : fires) {
            class_2338 offset = base.method_10081(part.offset());
            // Fire is set only into air cells, with the fire state the level gives for that cell,
            // and only if it can survive there.
            if (level.method_8320(offset).method_26215()) {
                class_2680 fire = class_4770.method_24416(level, offset);
                if (fire.method_26184(level, offset)) {
                    level.method_8652(offset, fire, 3);
                }
            }
        }
        // If the main block's type implements class_5688, its hook receives the cell, the main and
        // replaced states and this entity.
        if (main.method_26204() instanceof class_5688 fallable) {
            fallable.method_10127(level, base, main, replaced, block);
        }
        becomeGhost(block, base);
    }

    private static void becomeGhost(class_1540 block, class_2338 cell) {
        CarriedBlock data = data(block);
        // After clearing, the placed cell is stored again. The ghost therefore keeps reserving it
        // for other blocks, while isGliding excludes it.
        clearSettle(block);
        data.leasheverything$setSettleCell(cell);
        data.leasheverything$setGhostTicks(GHOST_TICKS);
        block.method_18799(class_243.field_1353);
        class_2487 synced = data.leasheverything$getSyncedData().method_10553();
        synced.method_10556("Ghost", true);
        data.leasheverything$setSyncedData(synced);
    }

    /** Counts a ghost down; it goes early once its cell no longer holds the placed block. */
    private static void tickGhost(class_1540 block) {
        CarriedBlock data = data(block);
        int left = data.leasheverything$getGhostTicks() - 1;
        data.leasheverything$setGhostTicks(left);
        class_2338 cell = data.leasheverything$getSettleCell();
        // The ghost goes when its count runs out, when it has no cell, or when the cell no longer
        // holds the main block.
        if (left <= 0 || cell == null || !block.method_37908().method_8320(cell).method_27852(block.method_6962().method_26204())) {
            block.method_31472();
        }
    }

    /**
     * distance is a sort key for nearness to the target. supported comes from isSupported.
     */
    private record Spot(class_2338 cell, class_243 target, boolean supported, double distance) {}

    /**
     * The best free cell near the block that the whole shape fits in:
     * supported cells first, then the nearest, skipping cells other
     * settling blocks have reserved.
     */
    @Nullable
    private static Spot settleSpot(class_1937 level, class_1540 block, class_2680 main, List<CarriedPart> solids, Predicate<Spot> reachable) {
        // reserved blocks every cell another settling block has chosen. firm counts only square
        // blocks' cells, which may serve as support.
        Set<class_2338> reserved = reservedCells(level, block, false);
        Set<class_2338> firm = reservedCells(level, block, true);
        // The base cell is the nearest cell layer. Example: y 64.6 gives 65.
        class_2338 base = class_2338.method_49637(block.method_23317(),
            Math.floor(block.method_23318() + 0.5), block.method_23321());
        List<Spot> candidates = new ArrayList<>();
        // Scans the 5 × 3 × 5 box around the base.
        for (class_2338 pos : class_2338.method_10097(base.method_10069(-SETTLE_SEARCH_RADIUS, -1, -SETTLE_SEARCH_RADIUS), base.method_10069(SETTLE_SEARCH_RADIUS, 1, SETTLE_SEARCH_RADIUS))) {
            class_2338 cell = pos.method_10062();
            class_243 target = targetIn(level, main, cell);
            candidates.add(new Spot(cell, target, isSupported(level, cell, solids, firm), block.method_19538().method_1025(target)));
        }
        // Supported spots come first, each group nearest first. The first spot passing every check
        // is chosen.
        candidates.sort(Comparator.comparing((Spot spot) -> !spot.supported()).thenComparingDouble(Spot::distance));
        for (Spot spot : candidates) {
            if (!isReserved(spot.cell(), solids, reserved) && fits(level, block, spot.cell(), main, solids) && reachable.test(spot)) {
                return spot;
            }
        }
        return null;
    }

    /**
     * The cells other nearby carried blocks have chosen, including their solid
     * parts; with squareOnly, only those of blocks already square.
     */
    private static Set<class_2338> reservedCells(class_1937 level, class_1540 block, boolean squareOnly) {
        Set<class_2338> cells = new HashSet<>();
        class_238 area = block.method_5829().method_1014(5);
        // Includes ghosts, since they keep a settle cell after placement.
        for (class_1540 other : level.method_8390(class_1540.class, area, entity -> entity != block)) {
            class_2338 cell = data(other).leasheverything$getSettleCell();
            if (cell != null && (!squareOnly || isSquare(other))) {
                cells.add(cell);
                for (CarriedPart part : parts(other)) {
                    if (!part.isFire()) {
                        cells.add(cell.method_10081(part.offset()));
                    }
                }
            }
        }
        return cells;
    }

    private static boolean isReserved(class_2338 base, List<CarriedPart> solids, Set<class_2338> reserved) {
        // The spot is taken if its base cell, or any solid part's cell, is already claimed.
        if (reserved.contains(base)) {
            return true;
        }
        for (CarriedPart part : solids) {
            if (reserved.contains(base.method_10081(part.offset()))) {
                return true;
            }
        }
        return false;
    }

    /** Whether the main block or any bottom-layer part would stand on something. */
    private static boolean isSupported(class_1937 level, class_2338 base, List<CarriedPart> solids, Set<class_2338> reserved) {
        // Only the main cell and parts with offset y of 0 are tested. One of them standing on
        // something is enough.
        if (standsOn(level, base.method_10074(), reserved)) {
            return true;
        }
        for (CarriedPart part : solids) {
            if (part.offset().method_10264() == 0 && standsOn(level, base.method_10081(part.offset()).method_10074(), reserved)) {
                return true;
            }
        }
        return false;
    }

    /** A reserved cell or anything with a collision shape. */
    private static boolean standsOn(class_1937 level, class_2338 below, Set<class_2338> reserved) {
        // A firm reserved cell counts as support, so a block can settle on top of a square block
        // still gliding in.
        if (reserved.contains(below)) {
            return true;
        }
        class_2680 state = level.method_8320(below);
        return !state.method_26220(level, below).method_1110();
    }

    /**
     * Whether the block can travel to the target: a ray most of the way there
     * hits no block, and the swept box hits no obstacle that is not settling.
     */
    private static boolean pathClear(class_1937 level, class_1540 block, class_243 target) {
        class_243 shift = target.method_1020(block.method_19538());
        // A target already within 0.001 counts as reachable.
        if (shift.method_1027() < 1.0E-6) {
            return true;
        }
        class_243 from = block.method_5829().method_1005();
        class_243 to = from.method_1019(shift.method_1021(PATH_SHARE));
        // Any block hit by the ray from the box centre over 90% of the shift makes the path
        // unclear.
        if (level.method_17742(new class_3959(from, to, class_3959.class_3960.field_17558, class_3959.class_242.field_1348, block)).method_17783() != class_239.class_240.field_1333) {
            return false;
        }
        class_238 box = block.method_5829();
        // Settling carriers are ignored, since they move away. Any other obstacle hit by the swept
        // box blocks the path.
        for (class_1297 other : level.method_8333(block, box.method_18804(shift), entity ->
            CarriedCollisions.isObstacle(block, entity) && !isSettling(entity))) {
            if (CarriedCollisions.sweepHits(box, shift, other.method_5829())) {
                return false;
            }
        }
        return true;
    }

    /** A spot needs replaceable room for every part, and the main block must survive there. */
    private static boolean fits(class_1937 level, class_1540 block, class_2338 base, class_2680 main, List<CarriedPart> solids) {
        // Every cell must be replaceable and free of obstacles, but only the main block has to
        // survive at its cell.
        if (!canReplace(level, base) || !main.method_26184(level, base) || isOccupied(level, block, base, main)) {
            return false;
        }
        for (CarriedPart part : solids) {
            class_2338 pos = base.method_10081(part.offset());
            if (!canReplace(level, pos) || isOccupied(level, block, pos, part.state())) {
                return false;
            }
        }
        return true;
    }

    /** Whether an obstacle that is not itself settling stands where the state's shape would go. */
    private static boolean isOccupied(class_1937 level, class_1540 block, class_2338 pos, class_2680 state) {
        class_238 shape = shapeBox(state, class_2338.field_10980);
        if (shape == null) {
            return false;
        }
        // The shape's box at that cell, shrunk by TOUCH, so entities only touching it do not
        // occupy it.
        class_238 area = shape.method_989(pos.method_10263(), pos.method_10264(), pos.method_10260()).method_1011(TOUCH);
        return !level.method_8333(block, area, other -> CarriedCollisions.isObstacle(block, other) && !isSettling(other)).isEmpty();
    }

    /** A carried block nobody holds. */
    private static boolean isSettling(class_1297 entity) {
        // Held or pending carriers are excluded, as are entities that were never carried.
        return entity instanceof class_1540 other
            && CarriedBlocks.isCarried(other) && !GenericLeash.isLeashedOrPending(other);
    }

    /** A carried block on its way to a chosen spot, not yet a ghost. */
    static boolean isGliding(class_1297 entity) {
        // True from the moment a spot is chosen until placement makes the carrier a ghost.
        return entity instanceof class_1540 other && data(other).leasheverything$getSettleCell() != null && !isGhost(other);
    }

    /** Block collision boxes and obstacle entity boxes in the area. */
    static List<class_238> solidsAround(class_1540 block, class_238 area) {
        List<class_238> solids = new ArrayList<>();
        // Every box of each block collision shape is added, followed by the boxes of obstacle
        // entities.
        for (class_265 shape : block.method_37908().method_20812(block, area)) {
            solids.addAll(shape.method_1090());
        }
        for (class_1297 other : block.method_37908().method_8333(block, area, entity -> CarriedCollisions.isObstacle(block, entity))) {
            solids.add(other.method_5829());
        }
        return solids;
    }

    private static boolean canReplace(class_1937 level, class_2338 pos) {
        // Asks the current state whether a placement context at this cell, with an empty stack,
        // may replace it.
        return level.method_8320(pos).method_26166(new class_2968(level, pos, class_2350.field_11033, class_1799.field_8037, class_2350.field_11036));
    }

    /**
     * Sets one block, waterlogged if it can be and stands in water, and
     * restores its block entity data over the fresh block entity's.
     */
    private static void place(class_1937 level, class_2338 pos, class_2680 state, @Nullable class_2487 blockData) {
        class_2680 placed = state;
        // Waterlogs the placed state only if it has the property and the cell's fluid is water.
        if (placed.method_28498(class_2741.field_12508) && level.method_8316(pos).method_15772() == class_3612.field_15910) {
            placed = placed.method_11657(class_2741.field_12508, true);
        }
        // A failed set leaves nothing to restore data into.
        if (!level.method_8652(pos, placed, 3)) {
            return;
        }
        if (blockData != null && placed.method_31709()) {
            class_2586 blockEntity = level.method_8321(pos);
            if (blockEntity != null) {
                // The fresh block entity's saved tag is the base, and each carried key overwrites
                // it, so keys missing from the carried data keep their fresh values.
                class_2487 merged = blockEntity.method_38244();
                for (String key : blockData.method_10541()) {
                    merged.method_10566(key, blockData.method_10580(key).method_10707());
                }
                try {
                    // A failed load is logged, and the block entity is still marked changed.
                    blockEntity.method_11014(merged);
                } catch (RuntimeException e) {
                    Constants.LOG.error("Failed to restore carried block entity at {}", pos, e);
                }
                blockEntity.method_5431();
            }
        }
    }

    /** Replaces the carried shape with a new main state and parts. */
    static void reshape(class_1540 block, class_2680 main, List<CarriedPart> parts) {
        ((FallingBlockEntityAccessor) block).leasheverything$setBlockState(main);
        // Resyncs so clients see the new state and parts.
        data(block).leasheverything$setParts(parts);
        sync(block);
    }

    /** Drops the main block and its solid parts as items, if the game rule allows. */
    private static void dropAll(class_1540 block, List<CarriedPart> solids) {
        // Nothing drops when the game rule is off. The carrier is still removed by its callers.
        if (!block.method_37908().method_8450().method_8355(class_1928.field_19393)) {
            return;
        }
        dropAsItem(block, block.method_6962().method_26204(), block.field_7194);
        for (CarriedPart part : solids) {
            // Second halves are skipped, so a two-part block drops one item.
            if (!part.isSecondHalf()) {
                dropAsItem(block, part.state().method_26204(), part.blockData());
            }
        }
    }

    /** Drops the item, carrying any block entity contents on the stack. */
    public static void dropAsItem(class_1297 at, class_1935 item, @Nullable class_2487 blockData) {
        class_1799 stack = new class_1799(item);
        // A block with no item form drops nothing.
        if (stack.method_7960()) {
            return;
        }
        // Data is attached only when it names a known block-entity type by a string id. Its id and
        // position keys are stripped first.
        if (blockData != null && blockData.method_10573("id", 8)) {
            class_2960 id = class_2960.method_12829(blockData.method_10558("id"));
            class_2591<?> type = id != null ? class_7923.field_41181.method_10223(id) : null;
            if (type != null) {
                class_2487 contents = blockData.method_10553();
                contents.method_10551("id");
                contents.method_10551("x");
                contents.method_10551("y");
                contents.method_10551("z");
                class_1747.method_38073(stack, type, contents);
            }
        }
        at.method_5775(stack);
    }

    public static void save(class_1540 block, class_2487 tag) {
        CarriedBlock data = data(block);
        // Carriers never carried write none of these keys, and load then leaves them as they are.
        if (!data.leasheverything$isCarried()) {
            return;
        }
        tag.method_10556("LeashEverythingCarried", true);
        List<CarriedPart> parts = data.leasheverything$getParts();
        if (!parts.isEmpty()) {
            class_2499 list = new class_2499();
            for (CarriedPart part : parts) {
                list.add(part.save());
            }
            tag.method_10566("LeashEverythingParts", list);
        }
        List<class_2338> lights = data.leasheverything$getLightCells();
        if (!lights.isEmpty()) {
            class_2499 cells = new class_2499();
            for (class_2338 cell : lights) {
                cells.add(class_2512.method_10692(cell));
            }
            tag.method_10566("LeashEverythingLights", cells);
        }
        Quaternionf turn = data.leasheverything$getOrientation();
        // Orientation and spin are written only when non-trivial; load keeps the defaults when the
        // keys are absent.
        if (Math.abs(turn.w) < 0.999999F) {
            tag.method_10566("LeashEverythingTurn", floats(turn.x, turn.y, turn.z, turn.w));
        }
        Vector3f spin = data.leasheverything$getSpin();
        if (spin.lengthSquared() > 0.0F) {
            tag.method_10566("LeashEverythingSpin", floats(spin.x, spin.y, spin.z));
        }
        class_243 grab = data.leasheverything$getGrab();
        if (grab != null) {
            tag.method_10566("LeashEverythingGrab", floats((float) grab.field_1352, (float) grab.field_1351, (float) grab.field_1350));
        }
        class_243 axis = data.leasheverything$getGrabAxis();
        if (axis != null) {
            tag.method_10566("LeashEverythingGrabAxis", floats((float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350));
        }
    }

    private static class_2499 floats(float... values) {
        class_2499 list = new class_2499();
        for (float value : values) {
            list.add(class_2494.method_23244(value));
        }
        return list;
    }

    public static void load(class_1540 block, class_2487 tag) {
        // Without the marker, nothing is loaded.
        if (!tag.method_10577("LeashEverythingCarried")) {
            return;
        }
        CarriedBlock data = data(block);
        data.leasheverything$setCarried(true);
        class_7871<class_2248> blocks = block.method_37908().method_45448(class_7924.field_41254);
        List<CarriedPart> parts = new ArrayList<>();
        // Each compound in the list becomes a part, resolved against the level's block lookup.
        class_2499 list = tag.method_10554("LeashEverythingParts", 10);
        for (int i = 0; i < list.size(); i++) {
            parts.add(CarriedPart.load(list.method_10602(i), blocks));
        }
        data.leasheverything$setParts(parts);
        List<class_2338> lights = new ArrayList<>();
        class_2499 cells = tag.method_10554("LeashEverythingLights", 10);
        for (int i = 0; i < cells.size(); i++) {
            lights.add(class_2512.method_10691(cells.method_10602(i)));
        }
        // Older saves kept a single light cell.
        if (tag.method_10573("LeashEverythingLight", 10)) {
            lights.add(class_2512.method_10691(tag.method_10562("LeashEverythingLight")));
        }
        data.leasheverything$setLightCells(lights);
        class_2499 turn = tag.method_10554("LeashEverythingTurn", 5);
        if (turn.size() == 4) {
            // Requires exactly four floats, and normalises them so the result is a unit rotation.
            data.leasheverything$setOrientation(new Quaternionf(turn.method_10604(0), turn.method_10604(1), turn.method_10604(2), turn.method_10604(3)).normalize());
        }
        class_2499 spin = tag.method_10554("LeashEverythingSpin", 5);
        if (spin.size() == 3) {
            // Spin is set into the existing vector rather than replaced.
            data.leasheverything$getSpin().set(spin.method_10604(0), spin.method_10604(1), spin.method_10604(2));
        }
        class_2499 grab = tag.method_10554("LeashEverythingGrab", 5);
        if (grab.size() == 3) {
            data.leasheverything$setGrab(new class_243(grab.method_10604(0), grab.method_10604(1), grab.method_10604(2)));
        }
        class_2499 axis = tag.method_10554("LeashEverythingGrabAxis", 5);
        if (axis.size() == 3) {
            data.leasheverything$setGrabAxis(new class_243(axis.method_10604(0), axis.method_10604(1), axis.method_10604(2)));
        }
        // The synced tag is rebuilt from the loaded state.
        sync(block);
    }

    /** Rebuilds the synced data clients render and reason from. */
    public static void sync(class_1540 block) {
        class_2487 tag = new class_2487();
        tag.method_10556("Carried", true);
        tag.method_10566("State", class_2512.method_10686(block.method_6962()));
        // The alignment counter is carried over, so rebuilding does not change what clients
        // compare against.
        tag.method_10569("Aligned", data(block).leasheverything$getSyncedData().method_10550("Aligned"));
        class_243 grab = data(block).leasheverything$getGrab();
        if (grab != null) {
            tag.method_10566("Grab", floats((float) grab.field_1352, (float) grab.field_1351, (float) grab.field_1350));
        }
        class_243 axis = data(block).leasheverything$getGrabAxis();
        if (axis != null) {
            tag.method_10566("GrabAxis", floats((float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350));
        }
        // Render data comes from the block entity at the carrier's block position, or the offset
        // cell for parts. Empty results are left out.
        class_2487 main = renderData(block.method_24515(), block.method_6962(), block.field_7194);
        if (!main.method_33133()) {
            tag.method_10566("Main", main);
        }
        class_2499 list = new class_2499();
        for (CarriedPart part : parts(block)) {
            class_2487 entry = new class_2487();
            entry.method_10569("X", part.offset().method_10263());
            entry.method_10569("Y", part.offset().method_10264());
            entry.method_10569("Z", part.offset().method_10260());
            entry.method_10566("State", class_2512.method_10686(part.state()));
            class_2487 render = renderData(block.method_24515().method_10081(part.offset()), part.state(), part.blockData());
            if (!render.method_33133()) {
                entry.method_10566("Tag", render);
            }
            list.add(entry);
        }
        if (!list.isEmpty()) {
            tag.method_10566("Parts", list);
        }
        data(block).leasheverything$setSyncedData(tag);
    }

    /**
     * Publishes an alignment: a counter clients compare against, with the
     * turn and shift applied so they can correct their interpolation.
     */
    static void noteAlignment(class_1540 block, Quaternionf turn, class_243 shift) {
        class_2487 synced = data(block).leasheverything$getSyncedData().method_10553();
        // Clients treat any change in this counter as a new alignment to undo.
        synced.method_10569("Aligned", synced.method_10550("Aligned") + 1);
        synced.method_10566("AlignTurn", floats(turn.x, turn.y, turn.z, turn.w));
        synced.method_10549("AlignShiftX", shift.field_1352);
        synced.method_10549("AlignShiftY", shift.field_1351);
        synced.method_10549("AlignShiftZ", shift.field_1350);
        data(block).leasheverything$setSyncedData(synced);
    }

    public static void onClientSync(class_1540 block, class_2487 synced, int alignSeen) {
        if (synced.method_10573("State", 10)) {
            class_2680 state = class_2512.method_10681(block.method_37908().method_45448(class_7924.field_41254), synced.method_10562("State"));
            // An air state in the tag is ignored, and the current state is kept.
            if (!state.method_26215()) {
                ((FallingBlockEntityAccessor) block).leasheverything$setBlockState(state);
            }
        }
        class_2499 grab = synced.method_10554("Grab", 5);
        // A missing Grab or GrabAxis clears the client's value rather than keeping a stale one.
        data(block).leasheverything$setGrab(grab.size() == 3
            ? new class_243(grab.method_10604(0), grab.method_10604(1), grab.method_10604(2)) : null);
        class_2499 axis = synced.method_10554("GrabAxis", 5);
        data(block).leasheverything$setGrabAxis(axis.size() == 3
            ? new class_243(axis.method_10604(0), axis.method_10604(1), axis.method_10604(2)) : null);
        // A negative alignSeen means there is nothing to compare against yet.
        if (alignSeen >= 0 && synced.method_10550("Aligned") != alignSeen) {
            // Undo the alignment's turn and shift on the interpolated state as well.
            class_2499 turnTag = synced.method_10554("AlignTurn", 5);
            if (turnTag.size() != 4) {
                return;
            }
            Quaternionf undo = new Quaternionf(turnTag.method_10604(0), turnTag.method_10604(1), turnTag.method_10604(2), turnTag.method_10604(3)).conjugate();
            CarriedBlock data = data(block);
            // The conjugate is applied to both the previous and current orientations, so
            // interpolation does not show the alignment as a jump.
            data.leasheverything$getPreviousOrientation().mul(undo);
            data.leasheverything$getCurrentOrientation().mul(undo);
            double dx = synced.method_10574("AlignShiftX");
            double dy = synced.method_10574("AlignShiftY");
            double dz = synced.method_10574("AlignShiftZ");
            // The shift is added to both sets of earlier position fields and to the position
            // itself, for the same reason.
            block.field_6014 += dx;
            block.field_6036 += dy;
            block.field_5969 += dz;
            block.field_6038 += dx;
            block.field_5971 += dy;
            block.field_5989 += dz;
            block.method_5814(block.method_23317() + dx, block.method_23318() + dy, block.method_23321() + dz);
            return;
        }
    }

    /** The block entity's client update tag, or an empty tag when there is none or it fails to load. */
    private static class_2487 renderData(class_2338 pos, class_2680 state, @Nullable class_2487 blockData) {
        if (blockData == null || !state.method_31709()) {
            return new class_2487();
        }
        try {
            // A temporary block entity is built from the data at this position, and its client
            // update tag is returned. Any runtime failure yields an empty tag.
            class_2586 blockEntity = class_2586.method_11005(pos, state, blockData);
            return blockEntity != null ? blockEntity.method_16887() : new class_2487();
        } catch (RuntimeException e) {
            return new class_2487();
        }
    }
}
