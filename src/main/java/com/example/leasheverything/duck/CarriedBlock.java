package com.example.leasheverything.duck;

import com.example.leasheverything.leash.CarriedPart;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2487;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * State of a block that the lasso has caught and is carrying: its shape as
 * {@link CarriedPart} boxes, its rotation and spin, and the timers of the
 * glide, rest and settle phases.
 */
public interface CarriedBlock {
    /**
     * The leasheverything$ prefix keeps these from clashing with methods of the class that
     * implements them.
     */
    boolean leasheverything$isCarried();

    void leasheverything$setCarried(boolean carried);

    /** The block's shape broken into boxes. */
    List<CarriedPart> leasheverything$getParts();

    void leasheverything$setParts(List<CarriedPart> parts);

    /** Cells used for the carried block's light. */
    List<class_2338> leasheverything$getLightCells();

    void leasheverything$setLightCells(List<class_2338> cells);

    /** Point the catch grabbed. */
    @Nullable
    class_243 leasheverything$getGrab();

    /**
     * Null clears the grab point.
     */
    void leasheverything$setGrab(@Nullable class_243 grab);

    /** Axis of the grab. */
    @Nullable
    class_243 leasheverything$getGrabAxis();

    /**
     * Null clears the grab axis.
     */
    void leasheverything$setGrabAxis(@Nullable class_243 grabAxis);

    /** Remaining ticks of the rest period. */
    int leasheverything$getRestTicks();

    /**
     * Sets the countdown; zero means no rest period is running.
     */
    void leasheverything$setRestTicks(int ticks);

    /** Remaining ticks of settling. */
    int leasheverything$getSettleTicks();

    void leasheverything$setSettleTicks(int ticks);

    /** Remaining ticks of the glide. */
    int leasheverything$getGlideTicks();

    void leasheverything$setGlideTicks(int ticks);

    /** Remaining ticks during which the block is treated as a ghost. */
    int leasheverything$getGhostTicks();

    /**
     * Sets the ghost countdown; zero means the block is not a ghost.
     */
    void leasheverything$setGhostTicks(int ticks);

    /** The cell the block settles into, if any. */
    @Nullable
    class_2338 leasheverything$getSettleCell();

    /**
     * Null means there is no cell to settle into.
     */
    void leasheverything$setSettleCell(@Nullable class_2338 cell);

    /** The position the block settles toward, if any. */
    @Nullable
    class_243 leasheverything$getSettleTarget();

    /**
     * Null means there is no settle target.
     */
    void leasheverything$setSettleTarget(@Nullable class_243 target);

    /** Ticks the block has been held. */
    int leasheverything$getHoldTicks();

    void leasheverything$setHoldTicks(int ticks);

    /** Current rotation of the block about its own center. */
    Quaternionf leasheverything$getOrientation();

    /**
     * Replaces the current rotation; getSpin() is returned for direct mutation and has no setter.
     */
    void leasheverything$setOrientation(Quaternionf orientation);

    /** Current spin, as a rotation vector. */
    Vector3f leasheverything$getSpin();

    /** Rotations at the previous and current client tick, for interpolation. */
    Quaternionf leasheverything$getPreviousOrientation();

    /**
     * Paired with getPreviousOrientation() so a frame can blend between the two ticks.
     */
    Quaternionf leasheverything$getCurrentOrientation();

    /** The data synced to tracking clients. */
    class_2487 leasheverything$getSyncedData();

    /**
     * Replaces the data that tracking clients receive.
     */
    void leasheverything$setSyncedData(class_2487 data);

    /** Client-side animation state. */
    @Nullable
    Object leasheverything$getClientState();

    /**
     * Typed as Object so this interface names no client-side type; callers cast it.
     */
    void leasheverything$setClientState(@Nullable Object state);
}
