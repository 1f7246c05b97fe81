package com.example.leasheverything.client;

/**
 * A temporary offset for particle positions: while it is set, the coordinates passed through
 * {@link #x}, {@link #y} and {@link #z} are shifted by it.
 */
public final class ParticleOffset {

    /**
     * Shared static state: one offset at a time. A second set() replaces the first rather than
     * adding to it.
     */
    private static boolean active;
    private static double dx;
    private static double dy;
    private static double dz;

    private ParticleOffset() {}

    public static void set(double offsetX, double offsetY, double offsetZ) {
        active = true;
        dx = offsetX;
        dy = offsetY;
        dz = offsetZ;
    }

    /** Stops the offset; until then every coordinate passed in is shifted. */
    public static void clear() {
        // The old offsets stay stored but are ignored until the next set().
        active = false;
    }

    public static double x(double value) {
        return active ? value + dx : value;
    }

    public static double y(double value) {
        return active ? value + dy : value;
    }

    public static double z(double value) {
        return active ? value + dz : value;
    }
}
