/*
 * Unlike the game's StateDefinition, which builds every combination of property values when it is
 * created, this stub makes each state on first request and caches it by its value map.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/** Stand-in for Minecraft 1.20.1's StateDefinition: only the members that Leash Everything uses. */
public class class_2689<O, S> {
    final O owner;
    final List<class_2769<?>> properties;
    private final BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory;
    private final Map<Map<class_2769<?>, Comparable<?>>, S> states = new HashMap<>();

    class_2689(O owner, List<class_2769<?>> properties, BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
        this.owner = owner;
        this.properties = properties;
        this.factory = factory;
    }

    /** The state with each property at its first value. */
    public S method_11664() {
        Map<class_2769<?>, Comparable<?>> values = new HashMap<>();
        for (class_2769<?> property : properties) values.put(property, property.values.get(0));
        return state(values);
    }

    S state(Map<class_2769<?>, Comparable<?>> values) {
        return states.computeIfAbsent(Map.copyOf(values), v -> factory.apply(owner, v));
    }

    /** StateDefinition.Builder. */
    public static class class_2690<O, S> {
        private final O owner;
        private final List<class_2769<?>> properties = new ArrayList<>();

        public class_2690(O owner) {
            this.owner = owner;
        }

        public class_2690<O, S> method_11667(class_2769<?>... added) {
            properties.addAll(Arrays.asList(added));
            return this;
        }

        class_2689<O, S> create(BiFunction<O, Map<class_2769<?>, Comparable<?>>, S> factory) {
            return new class_2689<>(owner, List.copyOf(properties), factory);
        }
    }
}
