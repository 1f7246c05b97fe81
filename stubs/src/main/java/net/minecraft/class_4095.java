package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

/** Stand-in for Minecraft 1.20.1's Brain: only the members that Leash Everything uses. */
public class class_4095<E extends class_1309> {

    private final Map<class_4140<?>, Object> memories = new HashMap<>();

    /** hasMemoryValue. */
    public boolean method_18896(class_4140<?> type) {
        return memories.containsKey(type);
    }

    /** getMemory. */
    @SuppressWarnings("unchecked")
    public <U> Optional<U> method_18904(class_4140<U> type) {
        return Optional.ofNullable((U) memories.get(type));
    }

    /** eraseMemory. */
    public void method_18875(class_4140<?> type) {
        memories.remove(type);
    }
}
