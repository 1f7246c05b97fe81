package com.example.leasheverything.client;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.RopeState;
import com.example.leasheverything.leash.Leashes;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1510;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_5819;

/**
 * Picks where on a leashed mob the rope attaches when lasso grips are varied.
 * <p>
 * The point is rolled once per holder and kept on the entity until the holder changes, the
 * entity is no longer held, or the option is turned off.
 */
public final class LeashGrips {

    /** Inset the point this much from the box edge along its axis. */
    private static final double INSET = 0.12D;

    /** The id of the holder a roll was made for, together with the roll. */
    private record Caught(int holder, Grip grip) {}

    private LeashGrips() {
    }

    /**
     * The grip of a held living entity other than players and the ender dragon, or null when it
     * has none. A new grip is rolled whenever the holder changes; the stored grip is cleared
     * while the entity is not held or the option is off.
     */
    @Nullable
    public static Grip of(class_1297 entity) {
        // Only class_1309 entities qualify, excluding class_1657 and class_1510. For anything else
        // the stored grip is left untouched.
        if (entity instanceof class_1309 && !(entity instanceof class_1657) && !(entity instanceof class_1510)) {
            RopeState state = (RopeState) entity;
            class_1297 holder = Leashes.holderOf(entity);
            if (holder != null && LeashConfig.get().varyLassoGrip) {
                // Anything stored that is not a Caught is treated as no grip.
                Caught caught = state.leasheverything$getGrip() instanceof Caught already ? already : null;
                // Entity ids are compared, so a change of holder always rerolls.
                if (caught == null || caught.holder() != holder.method_5628()) {
                    caught = new Caught(holder.method_5628(), roll(entity));
                    state.leasheverything$setGrip(caught);
                }
                return caught.grip();
            }
            // Clearing means the next catch rolls a fresh grip.
            state.leasheverything$setGrip(null);
            return null;
        }
        return null;
    }

    /**
     * One roll, seeded from the entity's UUID and the world time: a random axis through the box
     * centre and a point along it that stays inside the box.
     */
    private static Grip roll(class_1297 entity) {
        // Same entity at the same world time gives the same roll.
        class_5819 random = class_5819.method_43049(entity.method_5667().getLeastSignificantBits()
            ^ entity.method_37908().method_8510() * 31L);
        // up uniform in [-1, 1] with a uniform angle gives a direction uniform over the sphere.
        // The max() guards against rounding making 1 - up² slightly negative.
        double up = random.method_43058() * 2.0D - 1.0D;
        double angle = random.method_43058() * Math.PI * 2.0D;
        double horizontal = Math.sqrt(Math.max(0.0D, 1.0D - up * up));
        class_243 axis = new class_243(horizontal * Math.cos(angle), up, horizontal * Math.sin(angle));

        // Shifting by the negated position makes the box, and so the grip, relative to the entity
        // origin.
        class_238 box = entity.method_5829().method_997(entity.method_19538().method_22882());
        // Half the box's extent projected on the axis. For axis (1, 0, 0) and width 0.6, reach is
        // 0.3 and distance falls within ±0.18.
        double reach = (Math.abs(axis.field_1352) * box.method_17939()
            + Math.abs(axis.field_1351) * box.method_17940()
            + Math.abs(axis.field_1350) * box.method_17941()) / 2.0D;
        // A box thinner than twice INSET along the axis pins the point at the centre.
        double distance = (random.method_43058() * 2.0D - 1.0D) * Math.max(0.0D, reach - INSET);
        return new Grip(box.method_1005().method_1019(axis.method_1021(distance)), axis);
    }

    /** A grip point and the axis it was picked on, relative to the entity origin. */
    public record Grip(class_243 point, class_243 axis) {}
}
