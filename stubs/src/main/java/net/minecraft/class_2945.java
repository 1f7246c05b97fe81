package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's SynchedEntityData: only the members that Leash Everything uses. */
public class class_2945 {
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new HashMap<>();
    private final Map<class_2940<?>, Object> defaults = new HashMap<>();
    /** The keys changed since the server last sent them. */
    private final Set<class_2940<?>> dirty = new LinkedHashSet<>();

    public class_2945(class_1297 entity) {
        this.entity = entity;
    }

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        return new class_2940<>();
    }

    public <T> void method_12784(class_2940<T> key, T value) {
        if (values.putIfAbsent(key, value) != null) {
            throw new IllegalArgumentException("Duplicate entity data " + key);
        }
        defaults.put(key, value);
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key);
    }

    /** getNonDefaultValues: what a player who starts tracking the entity is sent; null when nothing changed. */
    @Nullable
    public Map<class_2940<?>, Object> getNonDefaultValues() {
        Map<class_2940<?>, Object> changed = new HashMap<>();
        values.forEach((key, value) -> {
            if (!Objects.equals(defaults.get(key), value)) {
                changed.put(key, value);
            }
        });
        return changed.isEmpty() ? null : changed;
    }

    /** assignValues: on the client, takes the values the server sent and tells the entity about each. */
    public void assignValues(Map<class_2940<?>, Object> sent) {
        sent.forEach((key, value) -> {
            values.put(key, value);
            entity.method_5674(key);
        });
    }

    /** packDirty: the values changed since the last call, or null when none did. */
    @Nullable
    public Map<class_2940<?>, Object> packDirty() {
        if (dirty.isEmpty()) {
            return null;
        }
        Map<class_2940<?>, Object> changed = new HashMap<>();
        dirty.forEach(key -> changed.put(key, values.get(key)));
        dirty.clear();
        return changed;
    }

    /** Stores a changed value, marks it to be sent and tells the entity about it. */
    public <T> void method_12778(class_2940<T> key, T value) {
        if (!Objects.equals(values.put(key, value), value)) {
            dirty.add(key);
            entity.method_5674(key);
        }
    }
}
