package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's Registry: only the members that Leash Everything uses. */
public interface class_2378<T> {
    static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        registry.register(id, value);
        return value;
    }

    /** Stores the value under the id (what WritableRegistry.register does in the game). */
    void register(class_2960 id, T value);

    @Nullable
    class_2960 method_10221(T value);

    @Nullable
    T method_10223(@Nullable class_2960 id);
}
