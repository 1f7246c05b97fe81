package com.example.leasheverything.client;

import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.CarriedBlocks;
import com.example.leasheverything.leash.LeadThrow;
import com.example.leasheverything.leash.LeashCategory;
import com.example.leasheverything.leash.Leashes;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_243;

/** Tracks each leashed creature's rope animation. */
public final class RopeAnimations {

    /** Ticks after a carried block's throw within which its rope is still animated. */
    private static final long THROWN_WINDOW = 10L;

    /** Entity age in ticks below which a newly seen lead is not animated. */
    private static final int FRESH_TICKS = 3;

    /** Holder age in ticks below which a newly seen lead is not animated. */
    private static final int FRESH_HOLDER_TICKS = 20;

    /** Beyond this distance between holder and entity no rope animation is played. */
    private static final double MAX_DISTANCE = 32.0;

    /** Ticks a carried block without a recent throw time is waited for before the lead is accepted. */
    private static final int WAIT_TICKS = 6;

    /**
     * Marks a lead on a carried block that has no recent throw time yet; {@code since} is the
     * game time the wait began.
     */
    private record Pending(long since) {}

    public static final class Animation {
        public final boolean thrown;
        public final double start;
        public final int flight;
        public final int loop;
        @Nullable public final class_1297 holder;
        @Nullable class_243 lastHand;

        Animation(boolean thrown, double start, int flight, int loop, @Nullable class_1297 holder) {
            this.thrown = thrown;
            this.start = start;
            this.flight = flight;
            this.loop = loop;
            this.holder = holder;
        }

        public double end() {
            return start + flight + loop;
        }
    }

    private RopeAnimations() {}

    @Nullable
    public static Animation of(class_1297 e) {
        // Null both when idle and while a Pending wait is stored.
        return ((RopeState) e).leasheverything$getRopeAnimation() instanceof Animation a ? a : null;
    }

    /** True while a new lead on a carried block is waiting for its throw time. */
    public static boolean pending(class_1297 e) {
        return ((RopeState) e).leasheverything$getRopeAnimation() instanceof Pending;
    }

    /** True while the rope is travelling back after a release. */
    public static boolean isUnwinding(class_1297 e) {
        Animation a = of(e);
        // Only release animations are built with thrown false.
        return a != null && !a.thrown;
    }

    public static void tick(class_1297 e) {
        catchUp(e);
        Animation a = of(e);
        // Cleared one tick after end(), so a ticking animation with start 100, flight 8 and loop 5
        // (end 113) is dropped at time 115. A Pending wait is not an Animation and is never
        // cleared here.
        if (a != null && e.method_37908().method_8510() > a.end() + 1) {
            ((RopeState) e).leasheverything$setRopeAnimation(null);
        }
    }

    public static void catchUp(class_1297 e) {
        RopeState s = (RopeState) e;
        class_1297 holder = Leashes.holderOf(e);
        class_1297 last = s.leasheverything$getSeenHolder();
        if (holder == last) {
            if (holder == null) {
                settled(e); // a lead lost while waiting for its throw time drops the wait
            }
            return;
        }

        // A switch straight from one holder to another takes neither branch: the new holder is
        // recorded without any animation.
        if (last == null) {
            if (!leashed(e, holder)) {
                return; // keep the old holder so the check runs again next tick
            }
        } else if (holder == null) {
            released(e, last);
        }

        s.leasheverything$setSeenHolder(holder);
    }

    private static boolean leashed(class_1297 e, @Nullable class_1297 holder) {
        if (!(holder instanceof class_1657) || !LeashCategory.of(e).throwsLead() || tooFar(e, holder)) {
            return settled(e);
        }

        long now = e.method_37908().method_8510();
        double start = now;
        if (e instanceof class_1540 f && CarriedBlocks.isCarried(f)) {
            // A carried block animates from its synced throw time; without a recent one, wait briefly.
            if (!((CarriedBlock) f).leasheverything$getSyncedData().method_10545("Thrown")) {
                // While the wait lasts this returns false, so the holder is retried each tick;
                // once it ends, true accepts the lead with no animation.
                return !waiting(e, now);
            }
            start = ((CarriedBlock) f).leasheverything$getSyncedData().method_10537("Thrown");
            // A throw at 100 still animates at 110 but not at 111, which starts or continues the
            // wait instead.
            if (now - start > THROWN_WINDOW) {
                return !waiting(e, now);
            }
        } else if (e.field_6012 < FRESH_TICKS || holder.field_6012 < FRESH_HOLDER_TICKS) {
            return settled(e);
        }

        int flight = LeadThrow.flightTicks(LeadThrow.distance(e, holder, 1f));
        ((RopeState) e).leasheverything$setRopeAnimation(
                new Animation(true, start, flight, LeadThrow.WRAP_TICKS, holder));
        return true;
    }

    /** Accepts the new holder without an animation, dropping any pending wait. */
    private static boolean settled(class_1297 e) {
        if (pending(e)) {
            ((RopeState) e).leasheverything$setRopeAnimation(null);
        }
        return true;
    }

    /** Starts or continues the wait; true while it lasts, false once WAIT_TICKS have passed. */
    private static boolean waiting(class_1297 e, long now) {
        RopeState s = (RopeState) e;
        if (s.leasheverything$getRopeAnimation() instanceof Pending p) {
            // A wait begun at 100 holds through 106 and ends at 107.
            if (now - p.since() > WAIT_TICKS) {
                s.leasheverything$setRopeAnimation(null);
                return false;
            }
            return true;
        }
        s.leasheverything$setRopeAnimation(new Pending(now));
        return true;
    }

    private static void released(class_1297 e, class_1297 holder) {
        // Any failed check drops the current animation, including a throw still in flight.
        if (!(holder instanceof class_1657) || holder.method_31481() || !LeashCategory.of(e).throwsLead()
                || tooFar(e, holder)) {
            ((RopeState) e).leasheverything$setRopeAnimation(null);
            return;
        }
        int flight = LeadThrow.returnTicks(LeadThrow.distance(e, holder, 1f));
        ((RopeState) e).leasheverything$setRopeAnimation(
                new Animation(false, e.method_37908().method_8510(), flight, LeadThrow.UNWRAP_TICKS, holder));
    }

    private static boolean tooFar(class_1297 e, class_1297 holder) {
        // Squared distances avoid a square root; 32 blocks compares against 1024. A holder in a
        // different world counts as too far.
        return holder.method_37908() != e.method_37908() || holder.method_5858(e) > MAX_DISTANCE * MAX_DISTANCE;
    }
}
