package com.example.leasheverything.duck;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_243;

/** Extra rope state on entities, beyond the vanilla holder reference. */
public interface RopeState {
    /** Last rope attachment point seen. */
    @Nullable
    class_243 leasheverything$getLastAnchor();

    /**
     * Null clears the last anchor.
     */
    void leasheverything$setLastAnchor(@Nullable class_243 anchor);

    /** Game time until which the entity counts as towed. */
    long leasheverything$getTowedUntil();

    /**
     * A game time, so it is compared against the world clock rather than counted down.
     */
    void leasheverything$setTowedUntil(long gameTime);

    float leasheverything$getSavedStep();

    void leasheverything$setSavedStep(float step);

    /** Game time at which the rope may start pulling. */
    long leasheverything$getRopeReadyAt();

    /**
     * The rope does not pull before this game time.
     */
    void leasheverything$setRopeReadyAt(long gameTime);

    /** Whether a tug is waiting to be applied. */
    boolean leasheverything$isTugPending();

    void leasheverything$setTugPending(boolean pending);

    /** Last leash holder seen on this copy, for change detection. */
    @Nullable
    class_1297 leasheverything$getSeenHolder();

    /**
     * Compared with the current holder to spot a change; null means no holder was seen.
     */
    void leasheverything$setSeenHolder(@Nullable class_1297 holder);

    /** Client-only rope animation state. */
    @Nullable
    Object leasheverything$getRopeAnimation();

    /**
     * Client-only state, typed as Object so this interface names no client-side type.
     */
    void leasheverything$setRopeAnimation(@Nullable Object animation);

    /** Client-only leashed-pose grip state. */
    @Nullable
    Object leasheverything$getGrip();

    void leasheverything$setGrip(@Nullable Object grip);

    /** Client-only tumble animation state. */
    @Nullable
    Object leasheverything$getTumble();

    void leasheverything$setTumble(@Nullable Object tumble);

    /** Starts a glide over the given offset lasting the given number of ticks. */
    void leasheverything$startGlide(double dx, double dy, double dz, int ticks);

    /**
     * Advances the glide started by leasheverything$startGlide by one tick.
     */
    void leasheverything$glideTick();

    /** Share of the glide still to play out. */
    float leasheverything$getGlideShare();
}
