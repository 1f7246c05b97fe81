package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/** Stand-in for Minecraft 1.20.1's SynchedEntityData: only the members that Leash Everything uses. */
public class class_2945 {
    private final class_1297 entity;
    private final Map<class_2940<?>, Object> values = new HashMap<>();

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
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) {
        return (T) values.get(key);
    }

    /** Stores a changed value and tells the entity about it. */
    public <T> void method_12778(class_2940<T> key, T value) {
        if (!Objects.equals(values.put(key, value), value)) {
            entity.method_5674(key);
        }
    }
}
