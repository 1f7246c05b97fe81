/*
 * Holds the block, block entity type and item registries as two maps each; an unknown id gives
 * null here, while Minecraft's block and item registries are defaulted and give air.
 */
package net.minecraft;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's BuiltInRegistries: only the members that Leash Everything uses. */
public class class_7923 {
    public static final class_2378<class_2248> field_41175 = new Mapped<>();
    public static final class_2378<class_2591<?>> field_41181 = new Mapped<>();
    public static final class_2378<class_1792> field_41178 = new Mapped<>();

    /** A registry backed by two maps. */
    private static final class Mapped<T> implements class_2378<T> {
        private final Map<class_2960, T> byId = new HashMap<>();
        private final Map<T, class_2960> byValue = new IdentityHashMap<>();

        @Override
        public void register(class_2960 id, T value) {
            byId.put(id, value);
            byValue.put(value, id);
        }

        @Override
        public class_2960 method_10221(T value) {
            return byValue.get(value);
        }

        @Override
        public T method_10223(class_2960 id) {
            return byId.get(id);
        }
    }
}
