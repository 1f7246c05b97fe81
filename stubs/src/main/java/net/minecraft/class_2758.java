package net.minecraft;

import java.util.stream.IntStream;

/** Stand-in for Minecraft 1.20.1's IntegerProperty: only the members that Leash Everything uses. */
public class class_2758 extends class_2769<Integer> {

    private class_2758(String name, int min, int max) {
        // Any range is taken here. The game throws when min is negative or when max is not above
        // min.
        super(name, IntStream.rangeClosed(min, max).boxed().toList());
    }

    public static class_2758 method_11867(String name, int min, int max) {
        return new class_2758(name, min, max);
    }
}
