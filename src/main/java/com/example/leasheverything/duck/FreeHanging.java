package com.example.leasheverything.duck;

/**
 * State of a hanging entity, such as a painting or item frame, that hangs
 * free instead of on a wall.
 */
public interface FreeHanging {
    /**
     * Spawn data at or above this value marks a free hanging entity.
     */
    int SPAWN_DATA_MARKER = 6144;

    boolean leasheverything$isFree();

    void leasheverything$setFree(boolean free);

    /** Spawn data marking a free hanging entity with the given direction. */
    static int encodeSpawnData(int direction3d) {
        // e.g. direction 2 encodes as 6146; subtracting SPAWN_DATA_MARKER gives the direction
        // back.
        return direction3d + SPAWN_DATA_MARKER;
    }

    /**
     * Any value below the marker reads as an entity hanging on a wall.
     */
    static boolean isFreeSpawnData(int data) {
        return data >= SPAWN_DATA_MARKER;
    }
}
