package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ResourceKey: only the members that Leash Everything uses. */
public class class_5321<T> {
    private final class_2960 location;

    private class_5321(class_2960 location) {
        this.location = location;
    }

    /** The key of a registry. */
    public static <T> class_5321<class_2378<T>> method_29180(class_2960 location) {
        return new class_5321<>(location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + location + "]";
    }
}
