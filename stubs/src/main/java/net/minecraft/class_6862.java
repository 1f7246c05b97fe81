package net.minecraft;

import java.util.function.Predicate;

/** Stand-in for Minecraft 1.20.1's TagKey; here the tag also knows its members. */
public class class_6862<T> {
    private final Predicate<T> members;

    public class_6862(Predicate<T> members) {
        this.members = members;
    }

    boolean contains(T value) {
        return members.test(value);
    }
}
