package com.example.leasheverything.leash;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.mixin.accessor.PhantomAccessor;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1307;
import net.minecraft.class_1308;
import net.minecraft.class_1314;
import net.minecraft.class_1420;
import net.minecraft.class_1510;
import net.minecraft.class_1511;
import net.minecraft.class_1528;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1571;
import net.minecraft.class_1593;
import net.minecraft.class_1606;
import net.minecraft.class_1657;
import net.minecraft.class_1690;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Rope physics for leashed mobs and other leashed entities. The pull-strength setting scales how hard
 * the rope corrects. Each tick the rope either snaps, pulls the entity back toward its holder, or gently
 * guides a free roamer; big mobs can instead drag their holder.
 */
public final class LeashPhysics {
    private LeashPhysics() {}

    private static final float FOLLOW_DISTANCE = 2.5f;

    // How springy the rope feels, before the strength setting scales it.
    private static final double ROPE_STIFFNESS = 0.35;
    // The largest speed correction the rope applies per tick.
    private static final double MAX_CORRECTION = 1.0;
    // How much of the sideways (orbital) speed survives each tick once the rope pulls back, so swings settle.
    private static final double SWING_DAMPING = 0.9;
    // Anchor movement faster than this per tick is treated as a teleport and ignored.
    private static final double MAX_ANCHOR_SPEED = 4.0;
    // Step height given to dragged blocks, armour stands, TNT and boats while leashed.
    private static final float DRAG_STEP_HEIGHT = 1.0f;

    public static float pullStart() { return (float) LeashConfig.get().pullStartDistance; }
    /// Where the rope snaps. With `ropeCanSnap` off nothing ever breaks on its own.
    public static float snapDistance() {
        LeashConfig cfg = LeashConfig.get();
        // The snap point always sits at least one block past the pull start: pull start 6 with
        // snapDistance 5 gives 7. Float.MAX_VALUE makes every snap comparison false.
        return cfg.ropeCanSnap ? Math.max((float) cfg.snapDistance, pullStart() + 1.0f) : Float.MAX_VALUE;
    }
    private static double strength() { return LeashConfig.get().pullStrength(); }

    private static float slack(class_1297 mob) {
        // Width minus one, never negative, plus 4 for flyers: a 3-wide flyer gets 2 + 4 = 6 blocks
        // of slack.
        float slack = Math.max(0.0f, mob.method_17681() - 1.0f);
        if (mob instanceof class_1307 || mob instanceof class_1420 || mob instanceof class_1510) {
            slack += 4.0f;
        }
        return slack;
    }

    /// The centre of the entity's bounding box.
    public static class_243 centre(class_1297 mob) {
        return mob.method_5829().method_1005();
    }

    /**
     * Per-tick leash handling for a leashed mob: calms it if configured, and while both ends share a
     * world, the mob isn't riding and the lead is held, either tows the holder (big mobs) or pulls the
     * mob along. Pathfinding mobs other than shulkers are left to vanilla's leash handling.
     */
    public static void tickMob(class_1308 mob) {
        class_1297 holder = mob.method_5933();
        if (holder == null) return;
        LeashConfig cfg = LeashConfig.get();
        // Calming runs before the world, riding and hold checks, so it happens even when nothing
        // is pulled.
        if (cfg.leashedMobsArePeaceful) PetMode.calm(mob, holder);
        if (holder.method_37908() != mob.method_37908() || mob.method_5765() || !LeadThrow.hasHold(mob)) return;
        // Towing comes before the pullEverything check, so big mobs drag their holder even with
        // pulling off.
        if (dragsHolder(mob, holder)) {
            towHolder(mob, holder);
            return;
        }
        if (!cfg.pullEverything) return;
        if (mob instanceof class_1606) {
            ropeMob(mob, holder);
        } else if (!(mob instanceof class_1314)) {
            tickFreeMob(mob, holder);
        }
    }

    /// Dragons, withers, and anything at least 1.9 blocks wide or 2.8 blocks tall count as big.
    public static boolean isBig(class_1308 mob) {
        return mob instanceof class_1510 || mob instanceof class_1528
            || mob.method_17681() >= 1.9f || mob.method_17682() >= 2.8f;
    }

    /// Whether this mob drags its holder instead of being pulled ([BigMobMode#THEY_DRAG_YOU] and a big
    /// mob), unless the holder is a hanging entity such as a fence knot.
    public static boolean dragsHolder(class_1308 mob, @Nullable class_1297 holder) {
        return holder != null && !(holder instanceof class_1530)
            && LeashConfig.get().bigMobs == BigMobMode.THEY_DRAG_YOU
            && isBig(mob);
    }

    /// Shulkers and holder-dragging mobs are moved by this class rather than by vanilla's leash pull.
    public static boolean ownsMovement(class_1308 mob) {
        return mob instanceof class_1606 || dragsHolder(mob, mob.method_5933());
    }

    /// {@link #pullStart()} as handed to vanilla's leash code; never reached when this class moves the
    /// mob or the lead isn't held.
    public static float vanillaPullStart(class_1308 mob) {
        // Float.MAX_VALUE keeps vanilla from ever pulling, so vanilla and this class never both
        // move one mob.
        return ownsMovement(mob) || !LeadThrow.hasHold(mob) ? Float.MAX_VALUE : pullStart();
    }

    public static float vanillaSnapDistance(class_1308 mob) {
        return ownsMovement(mob) || !LeadThrow.hasHold(mob) ? Float.MAX_VALUE : snapDistance();
    }

    /**
     * Guidance for mobs vanilla doesn't pull: snap past the snap distance, yank past the pull start,
     * and gently follow past the follow distance. Slack sized to the mob widens every threshold.
     */
    private static void tickFreeMob(class_1308 mob, class_1297 holder) {
        // Phantoms circle above the holder instead of being nudged.
        if (mob instanceof class_1593 phantom) circle(phantom, holder);
        // Snap is tested first because the thresholds nest: snapDistance is at least pullStart +
        // 1. With distance 12, slack 2, pull start 6 and snap 10, the limit is 10, so the mob is
        // yanked, not snapped. Follow is reached only when pullStart is above 2.5.
        float dist = mob.method_5739(holder);
        float limit = dist - slack(mob);
        if (limit > snapDistance()) {
            mob.method_5932(true, true);
        } else if (limit > pullStart()) {
            yank(mob, holder.method_19538(), dist);
        } else if (limit > FOLLOW_DISTANCE) {
            follow(mob, holder);
        }
    }

    /// Ghasts are steered to a spot above the holder; other mobs, except dragons and phantoms, get a
    /// gentle nudge that only includes height for flyers.
    private static void follow(class_1308 mob, class_1297 holder) {
        if (mob instanceof class_1571 ghast) {
            ghast.method_5962().method_6239(holder.method_23317(), holder.method_23318() + 3.0, holder.method_23321(), 1.0);
        } else if (!(mob instanceof class_1510) && !(mob instanceof class_1593)) {
            // Mobs without gravity count as flyers and are nudged vertically too.
            boolean flies = mob instanceof class_1307 || mob instanceof class_1420 || mob.method_5740();
            nudge(mob, holder.method_19538(), 0.04, flies);
        }
    }

    /// Anchors the phantom above the holder and moves its target around a ring of radius 4 there.
    private static void circle(class_1593 phantom, class_1297 holder) {
        // The angle advances 0.08 radians per unit of field_6012, so one lap takes about 79 units.
        double angle = phantom.field_6012 * 0.08;
        class_243 target = new class_243(
            holder.method_23317() + Math.cos(angle) * 4.0, holder.method_23318() + 3.0,
            holder.method_23321() + Math.sin(angle) * 4.0);
        PhantomAccessor phantomAccessor = (PhantomAccessor) phantom;
        // The anchor is the block 3 above the holder, and the target sits on the ring at that same
        // height.
        phantomAccessor.leasheverything$setAnchorPoint(class_2338.method_49637(
            holder.method_23317(), holder.method_23318() + 3.0, holder.method_23321()));
        phantomAccessor.leasheverything$setMoveTargetPoint(target);
    }

    /// Replaces a leashed Ender Dragon's flight target with a wide ring above its holder while pulling is
    /// on and the dragon isn't dragging the holder. A missing target stays missing.
    @Nullable
    public static class_243 dragonTarget(class_1510 dragon, @Nullable class_243 fallback) {
        if (fallback == null || !LeashConfig.get().pullEverything) return fallback;
        class_1297 holder = dragon.method_5933();
        if (holder == null || holder.method_37908() != dragon.method_37908() || dragsHolder(dragon, holder)) return fallback;
        // 0.03 radians per unit of field_6012 gives a lap of about 209 units, on a ring of radius
        // 14 that is 10 blocks up.
        double angle = dragon.field_6012 * 0.03;
        return new class_243(holder.method_23317() + Math.cos(angle) * 14.0,
            holder.method_23318() + 10.0, holder.method_23321() + Math.sin(angle) * 14.0);
    }

    /// Rope constraint for shulkers: the mob's velocity is limited so it cannot move farther than the
    /// pull start from its holder. Past the snap distance the leash breaks instead.
    private static void ropeMob(class_1308 mob, class_1297 holder) {
        class_243 self = centre(mob);
        class_243 anchor = centre(holder);
        double dist = self.method_1022(anchor);
        if (dist > snapDistance()) {
            mob.method_5932(true, true);
            return;
        }
        // anchorVelocity also stores the new anchor, so call it only once per tick or the second
        // call reads near zero.
        class_243 anchorVelocity = anchorVelocity(mob, anchor);
        // Shulkers get the bare pull start as rope length, with no slack.
        mob.method_18799(ropeVelocity(mob.method_18798(), self, anchor, anchorVelocity, pullStart()));
        // Being pulled around should not count as falling.
        softenFall(mob);
    }

    /**
     * A big mob dragging its holder: the rope runs from the mob's drag anchor to the holder, and the
     * holder's velocity is constrained to follow the mob's motion.
     */
    private static void towHolder(class_1308 mob, class_1297 holder) {
        // A tickDelta of 1.0 takes the mob's current position.
        class_243 self = dragAnchor(mob, 1.0f);
        class_243 anchor = centre(holder);
        double dist = anchor.method_1022(self);
        // Width 4 and pull start 6 give a rope of 6 + 2 = 8. With snap distance 10, the tow breaks
        // past 8 + 8 + 4 = 20.
        double ropeLength = dragRopeLength(mob);
        if (dist > dragSnapDistance(mob)) {
            mob.method_5932(true, true);
            return;
        }

        // A crouching player may slip a taut rope if allowed; otherwise a taut rope marks them as towed.
        boolean taut = dist > ropeLength - 1.0;
        if (holder instanceof class_1657 player) {
            if (taut && LeashConfig.get().playersBreakFree && player.method_5715()) {
                mob.method_5932(true, false);
                Leashes.returnLead(mob, player);
            } else if (taut) {
                markTowed(player);
            }
            // Players are never pushed by velocity here; they are only marked as towed or let go.
            return;
        }
        // End crystals, hanging entities and armour stands without gravity are not moved.
        if (movesByVelocity(holder)) {
            // The roles swap here: the holder is constrained, the mob's drag anchor is the fixed
            // end, and the mob's motion is the anchor velocity.
            holder.method_18799(ropeVelocity(holder.method_18798(), anchor, self, motionOf(mob), ropeLength));
            softenFall(holder);
        }
    }

    /// Movement since last tick; anything over 4 blocks counts as a teleport and reads as zero.
    public static class_243 motionOf(class_1297 entity) {
        class_243 motion = new class_243(entity.method_23317() - entity.field_6014,
            entity.method_23318() - entity.field_6036, entity.method_23321() - entity.field_5969);
        // 16.0 is 4 squared, compared against the squared length.
        return motion.method_1027() > 16.0 ? class_243.field_1353 : motion;
    }

    /// Where the rope attaches to a dragging mob: at half its height, or on the dragon's body.
    public static class_243 dragAnchor(class_1308 mob, float tickDelta) {
        class_243 centre = mob.method_30950(tickDelta);
        if (!(mob instanceof class_1510 dragon)) {
            return centre.method_1031(0.0, mob.method_17682() * 0.5, 0.0);
        }
        return centre.method_1019(dragonBodyOffset(dragon, tickDelta));
    }

    /// Rope length for a tow: the pull start plus the mob's own reach.
    public static double dragRopeLength(class_1308 mob) {
        double reach = mob instanceof class_1510 ? 3.0 : mob.method_17681() * 0.5;
        return pullStart() + reach;
    }

    /// How far a tow rope may stretch before it breaks: the rope length plus twice the gap between pull
    /// start and snap distance, plus 4. Never breaks when `ropeCanSnap` is off.
    private static double dragSnapDistance(class_1308 mob) {
        if (!LeashConfig.get().ropeCanSnap) return Double.MAX_VALUE;
        return dragRopeLength(mob) + (snapDistance() - pullStart()) * 2.0 + 4.0;
    }

    /// Offset from the dragon's position to its body, following its wing-flap bob, pitch and yaw.
    public static class_243 dragonBodyOffset(class_1510 dragon, float tickDelta) {
        // The bob term stays within 0 to 0.4, so bodyY ranges from 2.101 to 2.501.
        float flapCycle = class_3532.method_16439(tickDelta, dragon.field_7019, dragon.field_7030);
        float bob = (float) (Math.sin(flapCycle * (Math.PI * 2.0) - 1.0) + 1.0);
        bob = (bob * bob + bob * 2.0f) * 0.05f;
        double bodyY = 2.501 - bob;
        double bodyZ = -0.5;
        // Index 1 is read as pitch and index 0 as yaw, both in degrees and converted to radians.
        // The body point (0, bodyY, -0.5) is rotated by the pitch, then by the yaw.
        double flapPivotPitch = (dragon.method_6817(5, tickDelta)[1] - dragon.method_6817(10, tickDelta)[1])
            * 10.0 * (Math.PI / 180.0);
        double bodyYaw = dragon.method_6817(7, tickDelta)[0] * (Math.PI / 180.0);
        double pitchedY = bodyY * Math.cos(flapPivotPitch) - bodyZ * Math.sin(flapPivotPitch);
        double pitchedZ = bodyY * Math.sin(flapPivotPitch) + bodyZ * Math.cos(flapPivotPitch);
        return new class_243(-pitchedZ * Math.sin(bodyYaw), pitchedY, pitchedZ * Math.cos(bodyYaw));
    }

    private static void markTowed(class_1657 player) {
        ((RopeState) player).leasheverything$setTowedUntil(player.method_37908().method_8510() + 5L);
        player.method_38785();
    }

    public static boolean isTowed(class_1657 player) {
        // The >= keeps the mark alive on its final unit as well.
        return ((RopeState) player).leasheverything$getTowedUntil() >= player.method_37908().method_8510();
    }

    /**
     * Per-tick rope handling for leashed non-mob entities: applies the cinch tug, breaks the leash past
     * the snap distance, and otherwise pulls the entity toward its holder.
     */
    public static void tickGeneric(class_1297 entity, class_1297 holder) {
        if (!LeadThrow.hasHold(entity)) {
            // An unheld carried block stays still, its fall timer held at 1.
            if (entity instanceof class_1540 carried) {
                carried.method_18799(class_243.field_1353);
                carried.field_7192 = 1;
            }
            return;
        }
        // The cinch tug is added before the break check, so it applies even on the tick the rope
        // breaks.
        entity.method_18799(entity.method_18798().method_1019(LeadThrow.cinchTug(entity)));
        class_243 self = centre(entity);
        class_243 anchor = centre(holder);
        double dist = self.method_1022(anchor);
        float mobSlack = slack(entity);
        // Players get two extra blocks before the rope breaks.
        double breakDistance = (double) snapDistance() + mobSlack
            + (entity instanceof class_1657 ? 2.0 : 0.0);
        if (dist > breakDistance) {
            GenericLeash.detach(entity, true, true);
            return;
        }

        boolean pullEverything = LeashConfig.get().pullEverything;
        // Unlike shulkers, generic entities have slack added to the rope length.
        double taut = pullStart() + mobSlack;
        class_243 anchorVelocity = anchorVelocity(entity, anchor);
        // Carried blocks run their own physics; they only get an anchor while pulling is on.
        if (entity instanceof class_1540 carried) {
            CarriedBlocks.tickPhysics(carried,
                pullEverything ? anchor : null,
                anchorVelocity, taut);
            return;
        }
        if (!pullEverything) return;
        if (entity instanceof class_1657 victim) {
            // Players are marked as towed half a block before the rope is taut.
            if (dist > taut - 0.5) markTowed(victim);
        } else if (movesByVelocity(entity)) {
            entity.method_18799(ropeVelocity(entity.method_18798(), self, anchor, anchorVelocity, taut));
            softenFall(entity);
        } else if (dist > taut) {
            slide(entity, self, anchor, dist - taut);
        }
    }

    static void onAttach(class_1297 leashed) {
        RopeState state = (RopeState) leashed;
        state.leasheverything$setLastAnchor(null);
        // Dragged blocks, armour stands, TNT and boats get a step height of 1 so they can be pulled up single
        // blocks; the original value is saved for detach.
        if ((leashed instanceof class_1540 || leashed instanceof class_1531
                || leashed instanceof class_1541 || leashed instanceof class_1690)
                && state.leasheverything$getSavedStep() < 0.0f && leashed.method_49476() < DRAG_STEP_HEIGHT) {
            state.leasheverything$setSavedStep(leashed.method_49476());
            leashed.method_49477(DRAG_STEP_HEIGHT);
        }
    }

    static void onDetach(class_1297 leashed) {
        RopeState state = (RopeState) leashed;
        state.leasheverything$setLastAnchor(null);
        float saved = state.leasheverything$getSavedStep();
        if (saved >= 0.0f) {
            leashed.method_49477(saved);
            // Setting -1 marks nothing saved, so a repeated detach does not restore the value
            // again.
            state.leasheverything$setSavedStep(-1.0f);
        }
    }

    /// Whether the rope may steer this entity through its velocity. End crystals and hanging entities
    /// never are, and neither are armour stands without gravity.
    private static boolean movesByVelocity(class_1297 entity) {
        if (entity instanceof class_1511 || entity instanceof class_1530) return false;
        return !(entity instanceof class_1531 stand) || !stand.method_5740();
    }

    /// For entities that can't be steered by velocity: step their position toward the anchor by part of
    /// the overshoot, resolved against collisions.
    private static void slide(class_1297 entity, class_243 self, class_243 anchor, double excess) {
        // The step is a share of the overshoot, at least 0.05 and never more than the overshoot.
        // With strength 1, an overshoot of 2 moves 1 block and 0.04 moves 0.04. From strength 1.8
        // up, the share stays at 0.9.
        double step = Math.min(excess, Math.max(0.05, excess * Math.min(0.9, 0.5 * strength())));
        class_243 delta = anchor.method_1020(self).method_1029().method_1021(step);
        // Resolve the step against the world's collision shapes like ordinary movement.
        class_238 box = entity.method_5829();
        class_1937 world = entity.method_37908();
        delta = class_1297.method_20736(entity, delta, box, world, world.method_20743(entity, box.method_18804(delta)));
        // A collision-blocked step that shrinks below 1e-4 blocks leaves the position untouched.
        if (delta.method_1027() > 1e-8) {
            entity.method_5814(entity.method_23317() + delta.field_1352,
                entity.method_23318() + delta.field_1351, entity.method_23321() + delta.field_1350);
        }
    }

    /// Rope as a constraint, not a spring: velocity is left alone while the entity is within the rope
    /// length. Beyond it, outward speed is limited to the anchor's own outward speed minus a correction
    /// for the overshoot, and sideways speed is damped.
    public static class_243 ropeVelocity(class_243 velocity, class_243 self, class_243 anchor, class_243 anchorVelocity, double taut) {
        class_243 toSelf = self.method_1020(anchor);
        double dist = toSelf.method_1033();
        // The dist guard also avoids dividing by a near-zero length.
        if (dist <= taut || dist < 1e-4) return velocity;
        class_243 outward = toSelf.method_1021(1.0 / dist);
        double separating = velocity.method_1026(outward);
        // The correction grows with the overshoot but never exceeds MAX_CORRECTION per tick.
        double stiffness = Math.min(0.9, ROPE_STIFFNESS * strength());
        double correction = Math.min(MAX_CORRECTION, (dist - taut) * stiffness);
        // maxOutward can go negative, which turns the limit into an inward pull. Inward speed
        // already below it is kept.
        double maxOutward = anchorVelocity.method_1026(outward) - correction;
        class_243 tangent = velocity.method_1020(outward.method_1021(separating)).method_1021(SWING_DAMPING);
        return tangent.method_1019(outward.method_1021(Math.min(separating, maxOutward)));
    }

    /// How far the anchor moved since the entity last asked, remembering the new position. Zero on the
    /// first call or when the anchor jumped too far.
    private static class_243 anchorVelocity(class_1297 leashed, class_243 anchor) {
        RopeState state = (RopeState) leashed;
        class_243 lastAnchor = state.leasheverything$getLastAnchor();
        state.leasheverything$setLastAnchor(anchor);
        // The first call after attach or detach reads zero, because both reset the stored anchor.
        if (lastAnchor == null) return class_243.field_1353;
        class_243 anchorVelocity = anchor.method_1020(lastAnchor);
        return anchorVelocity.method_1027() > MAX_ANCHOR_SPEED * MAX_ANCHOR_SPEED
            ? class_243.field_1353 : anchorVelocity;
    }

    /// Pulls the mob toward its rope target, each axis by the square of its share of the direction.
    private static void yank(class_1297 mob, class_243 target, float dist) {
        // This also guards the divisions below.
        if (dist < 0.0001f) return;
        double k = 0.4 * strength();
        double dx = (target.field_1352 - mob.method_23317()) / dist;
        double dy = (target.field_1351 - mob.method_23318()) / dist;
        double dz = (target.field_1350 - mob.method_23321()) / dist;
        // Each axis adds its squared direction share times k. When the target sits exactly at
        // dist, the shares sum to 1, so strength 1 adds 0.4 in total, split across the axes.
        mob.method_18799(mob.method_18798().method_1031(Math.copySign(dx * dx * k, dx), Math.copySign(dy * dy * k, dy), Math.copySign(dz * dz * k, dz)));
        softenFall(mob);
    }

    /// A small constant push toward the target; horizontal only unless the vertical component is included.
    private static void nudge(class_1297 mob, class_243 target, double rate, boolean includeVertical) {
        class_243 toward = target.method_1020(mob.method_19538());
        if (!includeVertical) toward = new class_243(toward.field_1352, 0.0, toward.field_1350);
        // Nothing is pushed within about 0.001 blocks of the target, where normalising would be
        // unstable.
        if (toward.method_1027() < 1.0e-6) return;
        mob.method_18799(mob.method_18798().method_1019(toward.method_1029().method_1021(rate * strength())));
        softenFall(mob);
    }

    /// Caps the fall distance at 1 while the entity isn't dropping fast, so being pulled around doesn't
    /// cause fall damage.
    private static void softenFall(class_1297 mob) {
        // Only the accumulated fall is capped; a fast drop below -0.5 per tick still counts.
        if (mob.method_18798().field_1351 > -0.5 && mob.field_6017 > 1.0f) mob.field_6017 = 1.0f;
    }
}
