package com.example.leasheverything.client;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.config.RopeColor;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.leash.LeashPhysics;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1511;
import net.minecraft.class_1530;
import net.minecraft.class_1540;
import net.minecraft.class_1606;
import net.minecraft.class_1621;
import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_765;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws a leash rope as a loop tied around the leashed thing plus a drooping tail
 * to the holder's hand.
 *
 * When the leash is thrown, the noose flies from the hand to a spot above the tie
 * and then tightens into the tied loop; when it is pulled off, the tied loop opens
 * back into the noose and flies back to the hand. The timing comes from
 * {@link RopeAnimations}.
 */
public final class RopeRenderer {

    private static final int SEGMENTS = 24;
    private static final int LOOP_SEGMENTS = 40;
    /** Half the width of a vanilla leash ribbon before the size slider scales it. */
    private static final float BASE_HALF_WIDTH = 0.025F;
    /** Extra room between the loop and what it is tied around, beyond the rope's own width. */
    private static final double LOOP_MARGIN = 0.012;
    /** Superellipse exponent for loops around boxes. */
    private static final double BOX_LOOP = 8.0;
    /** Scale that lets a superellipse of exponent BOX_LOOP clear a box's corners. */
    private static final double ROUND_CORNERS = Math.pow(2.0, 1.0 / BOX_LOOP);
    /** How far the loop keeps from the ends of the axis it is tied along. */
    private static final double LOOP_INSET = 0.15;
    /** How far past a full turn the loop carries on, so its ends overlap. */
    private static final double LOOP_OVERLAP = 0.05;
    /** How much wider than the tied loop the open noose is. */
    private static final double NOOSE_SPREAD = 1.25;
    /** Extra radius added to the open noose. */
    private static final double NOOSE_EXTRA = 0.12;
    /** How far above the top of the tied thing the open noose hangs. */
    private static final double NOOSE_LIFT = 0.3;
    /** The noose's size, as a share of its full size, while it is at the hand. */
    private static final double NOOSE_START = 0.2;
    /** How far the flying noose tilts toward its direction of travel. */
    private static final float NOOSE_LEAN = (float) Math.toRadians(28);
    /** Share of the leash offset height the neck loop sits at. */
    private static final double NECK_HEIGHT = 0.86;
    /** Neck loop radius as a share of the entity's width. */
    private static final double NECK_RADIUS = 0.36;
    /** How much of the body's girth the body loop takes. */
    private static final double BODY_FILL = 0.8;
    /** Largest body loop, relative to half the body's narrower side. */
    private static final double BODY_GIRTH = 1.15;
    /** Sideways amplitude of the ripple along a thrown rope. */
    private static final double RIPPLE = 0.12;

    private RopeRenderer() {
    }

    public static void render(class_1297 leashed, @Nullable class_1297 holder, float partialTick,
                              class_4587 poseStack, class_4597 buffers) {
        LeashConfig cfg = LeashConfig.get();
        if (!cfg.ropeVisible) {
            return;
        }
        // catchUp runs before pending and of, so both see the state it leaves behind.
        RopeAnimations.catchUp(leashed);
        if (RopeAnimations.pending(leashed)) {
            return;
        }
        RopeAnimations.Animation animation = RopeAnimations.of(leashed);
        // The animation remembers its holder, so a rope can still be drawn after the
        // holder is no longer passed in.
        class_1297 handEntity = holder != null ? holder : animation != null ? animation.holder : null;
        class_243 hand = handEntity != null && !handEntity.method_31481()
            ? handEntity.method_30951(partialTick)
            : animation != null ? animation.lastHand : null;
        if (hand == null) {
            return;
        }
        // Remember where it was held, for when the holder is gone.
        if (animation != null) {
            // Stored every drawn frame, so the return flight still has a target after the holder
            // is gone.
            animation.lastHand = hand;
        }

        // The slider scales the visible line; the loop keeps a small margin beyond it.
        float halfWidth = BASE_HALF_WIDTH * cfg.ropeThicknessPercent / 100.0F;
        // The margin is the rope's half-width plus LOOP_MARGIN, so loops clear what they wrap by
        // the visible rope width.
        Tie tie = Tie.of(leashed, partialTick, halfWidth + LOOP_MARGIN);
        Loop tied = tie.loop();
        double sag = 1.0;
        double ripplePhase = 0.0;   // phase of the ripple along the rope
        double rippleStrength = 0.0; // strength of the ripple still left
        Loop loop;
        // With no animation, the rope is only drawn tied and only while a holder is passed in.
        if (animation == null) {
            if (holder == null) {
                return; // Nothing is holding it.
            }
            loop = tied;
        } else {
            // t counts ticks since the animation started, including the partial tick. A thrown
            // leash flies for flight ticks, tightens for loop ticks, then stays tied. A released
            // one loosens for loop ticks, flies back for flight ticks, then is no longer drawn.
            double t = leashed.method_37908().method_8510() + partialTick - animation.start;
            Loop noose = tie.noose();
            if (animation.thrown && t < animation.flight) {
                // Launch: the noose flies from the hand to its place above the tie,
                // opening as it travels, while the rope ripples and sags.
                double s = class_3532.method_15350(t / animation.flight, 0.0, 1.0);
                // e = 1 - (1 - s)^2 eases out. At half time (s = 0.5) the noose has covered three
                // quarters of the path, and it slows as it arrives.
                double e = 1.0 - (1.0 - s) * (1.0 - s);
                loop = flying(noose, hand, e, s);
                // Sag falls from 1.7 to 1.2 over the flight, which is the value tightening starts
                // from, so the droop doesn't jump between phases. The ripple fades out over the
                // same time.
                sag = 1.7 - 0.5 * s;
                rippleStrength = 1.0 - s;
                ripplePhase = s;
            } else if (animation.thrown && t < animation.flight + animation.loop) {
                // Tightening: the open noose closes into the tied loop.
                double u = smooth(class_3532.method_15350((t - animation.flight) / animation.loop, 0.0, 1.0));
                // The noose has no hug and a hugs share of 0, so the blended loop takes the tie's
                // box. Its pull onto the surface grows with u and is full once closed.
                loop = Loop.lerp(noose, tied, u);
                sag = class_3532.method_16436(u, 1.2, 1.0);
            } else if (animation.thrown) {
                // Held: the rope stays tied, and only drawn while someone holds it.
                if (holder == null) {
                    return;
                }
                loop = tied;
            } else if (t < animation.loop) {
                // Loosening: the tied loop opens out into the noose.
                double u = smooth(class_3532.method_15350(t / animation.loop, 0.0, 1.0));
                loop = Loop.lerp(tied, noose, u);
                // Loosening ends at 1.4, which is where the release starts, so the droop stays
                // continuous as the noose leaves.
                sag = class_3532.method_16436(u, 1.0, 1.4);
            } else if (t < animation.loop + animation.flight) {
                // Release: the noose is carried back along the same arc to the hand,
                // shrinking on the way.
                double s = class_3532.method_15350((t - animation.loop) / animation.flight, 0.0, 1.0);
                // The release replays the launch arc backwards. With s' = 1 - s, the launch's e =
                // 1 - (1 - s')^2 equals 1 - s^2, so the noose sits where it sat at the mirrored
                // launch moment and reaches the hand (e = 0) at s = 1.
                loop = flying(noose, hand, 1.0 - s * s, 1.0 - s);
                sag = class_3532.method_16436(s, 1.4, 0.3);
            } else {
                return; // Retrieved: nothing left to draw.
            }
        }

        draw(leashed, handEntity, loop, hand, sag, ripplePhase, rippleStrength, partialTick, poseStack, buffers, halfWidth, cfg);
    }

    /**
     * The noose on its way between the hand ({@code e} = 0) and its place above the
     * tie ({@code e} = 1): it arcs upward mid-flight, grows from a small loop to its
     * full size, and tilts toward its direction of travel until {@code s} reaches 1.
     */
    private static Loop flying(Loop noose, class_243 hand, double e, double s) {
        class_243 path = noose.centre.method_1020(hand);   // hand to throw point
        // The arc is 4s(1 - s) times a height that grows with distance. It is zero at both ends
        // and highest at s = 0.5, where a 10-block throw rises 0.35 + 1.0 = 1.35 above the
        // straight path.
        double arc = (0.35 + path.method_37267() * 0.1) * 4.0 * s * (1.0 - s);
        class_243 centre = hand.method_1019(path.method_1021(e)).method_1031(0.0, arc, 0.0);
        double size = class_3532.method_16436(e, NOOSE_START, 1.0);
        // Tilt toward the horizontal direction of travel, levelling out as it arrives.
        Quaternionf frame = new Quaternionf();
        class_243 across = new class_243(path.field_1352, 0.0, path.field_1350);
        // A throw straight up or down has no horizontal direction, so the noose stays level
        // instead of normalising a zero vector.
        if (across.method_1027() > 1.0E-6) {
            class_243 axis = across.method_1029().method_1036(new class_243(0.0, 1.0, 0.0));
            // The lean is 28 degrees at s = 0 and nothing at s = 1. Since the release passes 1 -
            // s, a returning noose leans more the nearer it gets to the hand.
            frame.rotateAxis(NOOSE_LEAN * (float) (1.0 - s),
                (float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350);
        }
        // Only the size changes in flight; the exponent stays the noose's round 2.
        return new Loop(centre, frame, noose.a * size, noose.b * size, noose.n);
    }

    private static double smooth(double u) {
        // 3u^2 - 2u^3 gives 0 and 1 at the ends with zero slope there, 0.5 at the middle and about
        // 0.16 at u = 0.25. Tightening and loosening therefore start and stop gently.
        return u * u * (3.0 - 2.0 * u);
    }

    private static void draw(class_1297 leashed, @Nullable class_1297 handEntity, Loop loop, class_243 hand,
                             double sag, double ripplePhase, double rippleStrength, float partialTick, class_4587 poseStack,
                             class_4597 buffers, float halfWidth, LeashConfig cfg) {
        class_243 origin = leashed.method_30950(partialTick);

        // Built in world space, then made relative to the entity below.
        List<class_243> points = new ArrayList<>(LOOP_SEGMENTS + SEGMENTS + 2);
        List<class_243> ups = new ArrayList<>(points.size());
        List<Float> along = new ArrayList<>(points.size());
        // The loop's part of the ribbon lies flat in the loop's plane.
        class_243 normal = loop.normal();

        loop.points(hand, LOOP_SEGMENTS, points, halfWidth);
        for (int i = 0; i < points.size(); i++) {
            ups.add(normal);
            along.add(0.0F); // The loop takes the leashed end's light and colour.
        }

        // The tail to the hand, drooping in a parabola scaled by the span and the sag.
        class_243 knot = points.get(0);
        class_243 span = hand.method_1020(knot);
        // droop is 6% of the span, capped at 1.2, then scaled by sag. A 10-block span droops 0.6
        // at its middle while tied, and a 25-block span droops 1.2.
        double droop = class_3532.method_15350(span.method_1033() * 0.06, 0.0, 1.2) * sag;
        // A sideways ripple along the tail while the rope is being thrown.
        class_243 side = new class_243(span.field_1350, 0.0, -span.field_1352);
        // A horizontal perpendicular to the span; a vertical span has none, so the x axis is used.
        side = side.method_1027() > 1.0E-6 ? side.method_1029() : new class_243(1.0, 0.0, 0.0);
        class_243 up = new class_243(0.0, 1.0, 0.0);
        // Starts at 1 because the knot, already added as the loop's first point, stands for t = 0.
        for (int i = 1; i <= SEGMENTS; i++) {
            double t = i / (double) SEGMENTS;
            double bulge = 4.0 * t * (1.0 - t);
            class_243 point = knot.method_1019(span.method_1021(t)).method_1023(0.0, droop * bulge, 0.0);
            // Two full waves fit along the tail, shifting three wavelengths over the flight. bulge
            // keeps the ripple at zero at the knot and the hand.
            if (rippleStrength > 0.0) {
                point = point.method_1019(side.method_1021(
                    rippleStrength * RIPPLE * bulge * Math.sin(Math.PI * 2.0 * (2.0 * t - 3.0 * ripplePhase))));
            }
            points.add(point);
            ups.add(up);
            along.add((float) t);
        }

        // Done after the tail is built, because the tail is computed from the world positions of
        // the knot and the hand.
        for (int i = 0; i < points.size(); i++) {
            points.set(i, points.get(i).method_1020(origin));
        }

        // Light is sampled at both ends and blended along the rope.
        class_1937 level = leashed.method_37908();
        class_2338 startPos = class_2338.method_49638(leashed.method_5836(partialTick));
        class_2338 endPos = class_2338.method_49638(
            handEntity != null && !handEntity.method_31481() ? handEntity.method_5836(partialTick) : hand);
        // A glowing rope skips light sampling and goes full bright.
        int startBlock = cfg.ropeGlows ? 15 : blockLight(leashed, level, startPos);
        // Without a hand entity, the end's block light is read from the level at the hand
        // position.
        int endBlock = cfg.ropeGlows ? 15
                : handEntity != null ? blockLight(handEntity, level, endPos)
                        : level.method_8314(class_1944.field_9282, endPos);
        int startSky = cfg.ropeGlows ? 15 : level.method_8314(class_1944.field_9284, startPos);
        int endSky = cfg.ropeGlows ? 15 : level.method_8314(class_1944.field_9284, endPos);

        Colours colours = new Colours(startBlock, endBlock, startSky, endSky, cfg.ropeColor,
            (leashed.field_6012 + partialTick) * 0.01F);

        Matrix4f pose = poseStack.method_23760().method_23761();
        ribbon(buffers.getBuffer(class_1921.method_23587()), pose, points, ups, along, halfWidth, false, colours);
        ribbon(buffers.getBuffer(class_1921.method_23587()), pose, points, ups, along, halfWidth, true, colours);
    }

    /**
     * One textureless quad strip along the points, shading every other quad the way
     * a vanilla leash is drawn. It is drawn twice: once flat and once turned on edge,
     * so the rope shows from every angle.
     *
     * Each cross-section's side is the tangent crossed with that point's up vector,
     * so the loop's part lies in the loop's plane. Light and colour are set per
     * vertex along the rope.
     */
    private static void ribbon(class_4588 consumer, Matrix4f pose, List<class_243> points, List<class_243> ups,
                               List<Float> along, float halfWidth, boolean onEdge, Colours colours) {
        class_243 lastSide = new class_243(1.0, 0.0, 0.0);
        int count = points.size();
        for (int i = 0; i < count; i++) {
            // The ends use one-sided differences. A lone point has a zero tangent and falls back
            // on the last side.
            class_243 previous = points.get(Math.max(0, i - 1));
            class_243 next = points.get(Math.min(count - 1, i + 1));
            class_243 tangent = next.method_1020(previous);

            // Keep the previous side where the tangent runs along the up vector.
            class_243 side = tangent.method_1036(ups.get(i));
            side = side.method_1027() > 1.0E-9 ? side.method_1029() : lastSide;
            lastSide = side;

            // On edge, the offset is perpendicular to both tangent and side, turning the strip a
            // quarter turn about the rope.
            class_243 offset = onEdge ? tangent.method_1036(side) : side;
            offset = offset.method_1027() > 1.0E-9 ? offset.method_1029().method_1021(halfWidth)
                    : side.method_1021(halfWidth);

            class_243 point = points.get(i);
            float t = along.get(i);
            int light = colours.light(t);
            // The flat strip shades even quads and the on-edge strip odd ones, so the two never
            // darken the same stretch.
            float shade = i % 2 == (onEdge ? 1 : 0) ? 0.7F : 1.0F;
            float[] rgb = colours.rgb(t);
            consumer.method_22918(pose, (float) (point.field_1352 - offset.field_1352), (float)
                    (point.field_1351 - offset.field_1351), (float) (point.field_1350 - offset.field_1350))
                    .method_22915(rgb[0] * shade, rgb[1] * shade, rgb[2] * shade, 1.0F)
                    .method_22916(light).method_1344();
            consumer.method_22918(pose, (float) (point.field_1352 + offset.field_1352), (float)
                    (point.field_1351 + offset.field_1351), (float) (point.field_1350 + offset.field_1350))
                    .method_22915(rgb[0] * shade, rgb[1] * shade, rgb[2] * shade, 1.0F)
                    .method_22916(light).method_1344();
        }
    }

    private static int blockLight(class_1297 entity, class_1937 level, class_2338 pos) {
        return entity.method_5809() ? 15 : level.method_8314(class_1944.field_9282, pos);
    }

    /**
     * Light and colour along the rope: the light blends between the two ends, and the
     * colour is either the configured one or a rainbow that scrolls with time.
     */
    private record Colours(int startBlock, int endBlock, int startSky, int endSky,
                           RopeColor color, float time) {
        int light(float t) {
            // The blend is rounded to whole light levels. t = 0 gives the leashed end's light,
            // which the whole loop shares.
            return class_765.method_23687(
                Math.round(class_3532.method_16439(t, startBlock, endBlock)),
                Math.round(class_3532.method_16439(t, startSky, endSky)));
        }

        float[] rgb(float t) {
            if (color == RopeColor.RAINBOW) {
                // Only the fraction of t + time matters, so the colours along the rope repeat each
                // time field_6012 plus the partial tick advances by 100.
                int rgb = class_3532.method_15369((t + time) % 1.0F, 0.75F, 1.0F);
                return new float[] {
                    ((rgb >> 16) & 0xFF) / 255.0F, ((rgb >> 8) & 0xFF) / 255.0F, (rgb & 0xFF) / 255.0F
                };
            }
            return new float[] { color.red, color.green, color.blue };
        }
    }

    /**
     * A box the loop wraps snugly around: the box, the point inside it that distances
     * are measured from, and the rotation from the loop's plane into the box's space.
     */
    private record Hug(class_238 box, class_243 from, Quaternionf lie) {
        /** Distance from {@code from} to the box's surface in the given direction of the loop's plane. */
        double reach(double cos, double sin) {
            Vector3f along = new Quaternionf(lie).transform(new Vector3f((float) cos, 0.0F, (float) sin));
            return CarriedBlocks.reach(box, from,
                new class_243(along.x, along.y, along.z));
        }
    }

    /**
     * A superellipse loop with half-axes {@code a} and {@code b} and exponent
     * {@code n}, placed at {@code centre} and turned by {@code frame}. With a hug it
     * is pulled onto a box's surface, by the share {@code hugs}.
     */
    private record Loop(class_243 centre, Quaternionf frame, double a, double b, double n, @Nullable Hug hug,
                        double hugs) {
        Loop(class_243 centre, Quaternionf frame, double a, double b, double n) {
            this(centre, frame, a, b, n, null, 0.0);
        }

        static Loop lerp(Loop from, Loop to, double u) {
            // The hug comes from whichever end has one. Because hugs is blended, the pull toward
            // the box fades in or out with u.
            return new Loop(from.centre.method_35590(to.centre, u),
                new Quaternionf(from.frame).slerp(to.frame, (float) u),
                class_3532.method_16436(u, from.a, to.a), class_3532.method_16436(u, from.b, to.b),
                class_3532.method_16436(u, from.n, to.n),
                from.hug != null ? from.hug : to.hug, class_3532.method_16436(u, from.hugs, to.hugs));
        }

        class_243 normal() {
            Vector3f up = frame.transform(new Vector3f(0.0F, 1.0F, 0.0F));
            return new class_243(up.x, up.y, up.z);
        }

        /**
         * Adds {@code segments + 1} points around the loop, starting at the side
         * facing {@code toward} and going a little past a full turn, rising slightly
         * so the overlapping ends don't meet.
         */
        void points(class_243 toward, int segments, List<class_243> out, float halfWidth) {
            // World to the loop's own frame.
            Quaternionf inverse = new Quaternionf(frame).conjugate();
            Vector3f local = inverse.transform(new Vector3f(
                (float) (toward.field_1352 - centre.field_1352),
                (float) (toward.field_1351 - centre.field_1351),
                (float) (toward.field_1350 - centre.field_1350)));
            // The start angle points toward the target in the loop's plane. The first point, where
            // the tail joins, is therefore the side facing the hand.
            double knot = Math.atan2(local.z, local.x);
            // Any n below 2 is treated as 2. n = 2 gives exponent 1, a plain ellipse; n = 8 gives
            // 0.25, a nearly square loop.
            double exponent = 2.0 / Math.max(2.0, n); // superellipse formula
            // 2π times 1.05 is about 378 degrees, so the last 18 degrees run over the start. The
            // rise of 0.05 across the turn is twice the unscaled half-width whatever the slider
            // says, and it lifts the overlapping end clear.
            double turn = 2.0 * Math.PI * (1.0 + LOOP_OVERLAP);
            double rise = BASE_HALF_WIDTH * 2.0F;
            for (int i = 0; i <= segments; i++) {
                double f = i / (double) segments;
                double angle = knot + turn * f;
                double cos = Math.cos(angle);
                double sin = Math.sin(angle);
                Vector3f point = new Vector3f(
                    (float) (a * Math.signum(cos) * Math.pow(Math.abs(cos), exponent)),
                    (float) (rise * f),
                    (float) (b * Math.signum(sin) * Math.pow(Math.abs(sin), exponent)));
                if (hug != null && hugs > 0.0) {
                    // Pull the point onto the box's surface, kept clear of it by the
                    // margin and the rope's width.
                    double against = hug.reach(cos, sin) + LOOP_MARGIN + halfWidth;
                    point.lerp(new Vector3f((float) (against * cos), point.y, (float) (against * sin)),
                        (float) hugs);
                }
                // Back to world space.
                frame.transform(point);
                out.add(centre.method_1031(point.x, point.y, point.z));
            }
        }
    }

    /**
     * Where and how a leashed thing is tied: the loop's centre, frame, half-axes and
     * exponent, how far its top reaches above the loop, and an optional box to hug.
     */
    private record Tie(class_243 centre, Quaternionf frame, double a, double b, double n, double top,
                       @Nullable Hug hug) {
        Tie(class_243 centre, Quaternionf frame, double a, double b, double n, double top) {
            this(centre, frame, a, b, n, top, null);
        }

        Loop loop() {
            // A tied loop with a box always hugs it fully.
            return new Loop(centre, frame, a, b, n, hug, hug == null ? 0.0 : 1.0);
        }

        Loop noose() {
            // A round, level loop wider than the tie: half-axes of 0.4 give 0.4 × 1.25 + 0.12 =
            // 0.62. It hangs top + 0.3 above the tie's centre.
            double radius = Math.max(a, b) * NOOSE_SPREAD + NOOSE_EXTRA;
            return new Loop(centre.method_1031(0.0, top + NOOSE_LIFT, 0.0), new Quaternionf(), radius, radius, 2.0);
        }

        static Tie of(class_1297 entity, float partialTick, double margin) {
            class_243 position = entity.method_30950(partialTick);
            if (entity instanceof class_1540 block) {
                class_238 box = CarriedBlocks.localBox(block);
                return round(box, position, CarriedBlockRenderer.orientation(block, partialTick),
                    box.method_1005(), CarriedBlocks.grabPoint(block), CarriedBlocks.grabAxis(block), margin);
            }
            // The box is shifted by position minus method_19538, so it lines up with the
            // interpolated position the loop uses.
            class_238 box = entity.method_5829().method_997(position.method_1020(entity.method_19538()));
            if (entity instanceof class_1530) {
                class_243 middle = box.method_1005();
                // Scaling a half-extent by 2^(1/8), about 1.09, makes the superellipse reach the
                // box's corners instead of cutting them: a half-width of 0.5 becomes about 0.545
                // before the margin. The hug box is re-centred on middle so reach is measured from
                // the loop's centre.
                return new Tie(middle, new Quaternionf(),
                    box.method_17939() / 2.0 * ROUND_CORNERS + margin,
                    box.method_17941() / 2.0 * ROUND_CORNERS + margin, BOX_LOOP, box.method_17940() / 2.0,
                    new Hug(box.method_989(-middle.field_1352, -middle.field_1351, -middle.field_1350),
                        class_243.field_1353, new Quaternionf()));
            }
            Quaternionf tumble = ClientTumble.rotation(entity, partialTick);
            class_243 pivot = ClientTumble.pivot(entity);
            // The yaw turn is applied inside the tumble's frame, so the loop follows both.
            Quaternionf frame = new Quaternionf(tumble).rotateY((float) Math.toRadians(-yaw(entity, partialTick)));

            double n = 2.0;
            class_243 local;
            double radius;
            double top;
            if (entity instanceof class_1510 dragon) {
                // The dragon's loop sits on the body offset the physics already uses.
                local = LeashPhysics.dragonBodyOffset(dragon, partialTick);
                // This radius is fixed and takes no margin.
                radius = 2.3;
                top = 1.4;
            } else if (entity instanceof class_1511) {
                local = new class_243(0.0, entity.method_17682() * 0.5, 0.0);
                radius = 0.55 + margin;
                top = 0.6;
            } else if (entity instanceof class_1309) {
                LeashGrips.Grip caught = LeashGrips.of(entity);
                if (caught != null) {
                    // body adds position back onto the box's centre, so the box it receives must
                    // be relative to position.
                    class_238 body = box.method_997(position.method_22882());
                    return body(body, position, tumble, caught.point(), caught.axis(), margin);
                }
                double neck = entity.method_45321(partialTick).field_1351 * NECK_HEIGHT;
                local = new class_243(0.0, neck, 0.0);
                // For example, a width of 0.6 gives 0.216 plus the margin.
                radius = entity.method_17681() * NECK_RADIUS + margin;
                // Slimes and shulkers are boxy, so their loop is squarer.
                n = entity instanceof class_1621 || entity instanceof class_1606 ? 6.0 : 2.0;
                // At least 0.1, so the noose always hangs above the neck loop.
                top = Math.max(0.1, entity.method_17682() - neck);
            } else {
                local = new class_243(0.0, entity.method_17682() * 0.5, 0.0);
                n = 6.0;
                // n = 6 needs a factor of 2^(1/6), about 1.12, to clear the corners: a width of
                // 1.0 gives about 0.561 plus the margin.
                radius = entity.method_17681() * 0.5 * Math.pow(2.0, 1.0 / n) + margin;
                top = entity.method_17682() * 0.5;
            }

            // The loop centre is turned about the pivot by the tumble, then placed at position
            // plus pivot.
            Vector3f offset = new Vector3f(
                (float) (local.field_1352 - pivot.field_1352), (float) (local.field_1351 - pivot.field_1351),
                (float) (local.field_1350 - pivot.field_1350));
            tumble.transform(offset);
            return new Tie(position.method_1019(pivot).method_1031(offset.x, offset.y, offset.z),
                frame, radius, radius, n, top);
        }

        /**
         * A loop around a living body held at a grip: it lies across the grip's
         * axis, sits where the grip is along that axis, and is sized from the box,
         * no wider than the body's girth allows.
         */
        private static Tie body(class_238 box, class_243 position, Quaternionf turn, class_243 grab,
                                class_243 axis, double margin) {
            class_243 pivot = box.method_1005();
            Quaternionf lie = new Quaternionf().rotationTo(new Vector3f(0.0F, 1.0F, 0.0F),
                new Vector3f((float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350));
            Quaternionf frame = new Quaternionf(turn).mul(lie);
            // Half the box's length along the axis.
            double half = (Math.abs(axis.field_1352) * box.method_17939()
                + Math.abs(axis.field_1351) * box.method_17940()
                + Math.abs(axis.field_1350) * box.method_17941()) / 2.0;
            // Where the grab sits along the axis, kept clear of the ends.
            double along = class_3532.method_15350(
                grab.method_1020(pivot).method_1026(axis), -half + LOOP_INSET, half - LOOP_INSET);
            class_243 sits = pivot.method_1019(axis.method_1021(along));
            Vector3f offset = new Vector3f(
                (float) (sits.field_1352 - pivot.field_1352), (float) (sits.field_1351 - pivot.field_1351),
                (float) (sits.field_1350 - pivot.field_1350));
            new Quaternionf(turn).transform(offset);
            class_243 centre = position.method_1019(pivot).method_1031(offset.x, offset.y, offset.z);

            // The narrower horizontal side caps the loop: a 0.6-wide body gives 0.6 × 0.5 × 1.15 =
            // 0.345. The chosen half-axis is then cut to 80% before the margin.
            double thick = Math.min(box.method_17939(), box.method_17941()) * 0.5 * BODY_GIRTH;
            // top is the distance from the loop to the box's end along the axis, measured from
            // where the grip sits.
            return new Tie(centre, frame,
                Math.min(across(box, lie, 0), thick) * BODY_FILL + margin,
                Math.min(across(box, lie, 2), thick) * BODY_FILL + margin, 2.0, half - along);
        }

        /**
         * A loop around a carried block: it lies across the grab axis, sits where the
         * grab is along that axis, and hugs the box with a squared-off superellipse.
         */
        private static Tie round(class_238 box, class_243 position, Quaternionf turn, class_243 pivot,
                                 class_243 grab, class_243 axis, double margin) {
            Quaternionf lie = new Quaternionf().rotationTo(new Vector3f(0.0F, 1.0F, 0.0F),
                new Vector3f((float) axis.field_1352, (float) axis.field_1351, (float) axis.field_1350));
            Quaternionf frame = new Quaternionf(turn).mul(lie);
            double half = (Math.abs(axis.field_1352) * box.method_17939()
                + Math.abs(axis.field_1351) * box.method_17940()
                + Math.abs(axis.field_1350) * box.method_17941()) / 2.0;
            double along = class_3532.method_15350(
                grab.method_1020(pivot).method_1026(axis), -half + LOOP_INSET, half - LOOP_INSET);
            class_243 sits = pivot.method_1019(axis.method_1021(along));
            Vector3f offset = new Vector3f(
                (float) (sits.field_1352 - pivot.field_1352), (float) (sits.field_1351 - pivot.field_1351),
                (float) (sits.field_1350 - pivot.field_1350));
            new Quaternionf(turn).transform(offset);
            class_243 centre = position.method_1019(pivot).method_1031(offset.x, offset.y, offset.z);
            // The hug measures from sits in box space with the same lie, so the loop is pulled
            // onto the box's faces.
            return new Tie(centre, frame,
                across(box, lie, 0) * ROUND_CORNERS + margin,
                across(box, lie, 2) * ROUND_CORNERS + margin, BOX_LOOP, half - along, new Hug(box, sits, lie));
        }

        /** Half the box's extent along the loop's x axis ({@code way} 0) or z axis (otherwise). */
        private static double across(class_238 box, Quaternionf lie, int way) {
            Vector3f along = new Quaternionf(lie).transform(
                new Vector3f(way == 0 ? 1.0F : 0.0F, 0.0F, way == 0 ? 0.0F : 1.0F));
            // Half the box's extent projected onto the rotated loop axis; for an axis along a box
            // edge it is half that side.
            return (Math.abs(along.x) * box.method_17939() + Math.abs(along.y) * box.method_17940()
                + Math.abs(along.z) * box.method_17941()) / 2.0;
        }

        /** Body yaw for living entities, the plain yaw otherwise. */
        private static float yaw(class_1297 entity, float partialTick) {
            return entity instanceof class_1309 living
                ? class_3532.method_16439(partialTick, living.field_6220, living.field_6283)
                : entity.method_5705(partialTick);
        }
    }
}
