package com.example.leasheverything.leash;

import com.example.leasheverything.duck.RopeState;

import net.minecraft.class_1297;
import net.minecraft.class_1540;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3532;

/**
 * Timing of a thrown lead and the one-off tug that follows it.
 */
public final class LeadThrow {
    /**
     * Added after the flight time before a lasso takes hold.
     */
    public static final int WRAP_TICKS = 8;
    public static final int UNWRAP_TICKS = 6;

    /** The one-off jerk that makes a cinch visible the moment it happens. */
    private static final double CINCH_TUG = 0.22;

    private LeadThrow() {}

    /** How long a thrown lead visibly reaches out before wrapping, in ticks. */
    public static int flightTicks(double distance) {
        // 10 blocks gives round(3 + 6) = 9 ticks; the clamp keeps it in 4..14, so from 17.5 blocks
        // on it stays 14.
        return class_3532.method_15340((int) Math.round(3 + distance * 0.6), 4, 14);
    }

    /** How long the rope stays visible on the return reel, in ticks. */
    public static int returnTicks(double distance) {
        // 10 blocks gives round(2 + 4.5) = 7 ticks, kept in 3..10.
        return class_3532.method_15340((int) Math.round(2 + distance * 0.45), 3, 10);
    }

    /** Distance from the holder's hand to the leashed entity, in blocks. */
    public static double distance(class_1297 leashed, class_1297 holder, float partialTick) {
        class_243 hand = holder.method_30951(partialTick);
        return hand.method_1022(leashed.method_5829().method_1005());
    }

    /**
     * A freshly thrown lead: records when the rope takes hold and whether a
     * tug is owed.
     */
    public static void thrown(class_1297 leashed, class_1297 holder) {
        RopeState state = (RopeState) leashed;
        long now = leashed.method_37908().method_8510();
        // Only a player's lead can be a lasso; a 10-block throw then holds at now + 9 + 8 = now +
        // 17, otherwise the hold is immediate.
        boolean lasso = holder instanceof class_1657
                && LeashCategory.of(leashed).throwsLead();
        /* A lasso takes hold only once it has flown out and wrapped. */
        state.leasheverything$setRopeReadyAt(lasso
                ? now + flightTicks(distance(leashed, holder, 1.0F)) + WRAP_TICKS : now);
        // Only a class_1540 is owed a tug; cinchTug hands it out once.
        state.leasheverything$setTugPending(leashed instanceof class_1540);
        if (lasso && leashed instanceof class_1540 block
                && CarriedBlocks.isCarried(block)) {
            CarriedBlocks.noteThrown(block, now);
        }
    }

    public static boolean hasHold(class_1297 leashed) {
        // The hold starts on the ready tick itself.
        return leashed.method_37908().method_8510() >= ((RopeState) leashed).leasheverything$getRopeReadyAt();
    }

    /**
     * The one upward jerk owed after a throw, returned once and then cleared.
     */
    public static class_243 cinchTug(class_1297 leashed) {
        RopeState state = (RopeState) leashed;
        // Nothing owed, or already handed out: a zero vector, so calling every tick is fine.
        if (!state.leasheverything$isTugPending()) return class_243.field_1353;
        state.leasheverything$setTugPending(false);
        return new class_243(0, CINCH_TUG, 0);
    }
}
