package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's Property: a named block state property and the values it can take. */
public class class_2769<T extends Comparable<T>> {
    /**
     * There is no equals or hashCode here, so two properties match only when they are the same
     * object. The game's properties compare equal by their contents.
     */
    final String name;
    final List<T> values;

    public class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }
}
