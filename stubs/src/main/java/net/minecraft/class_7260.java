package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's Warden: only the members that Leash Everything uses. */
public class class_7260 extends class_1314 implements class_1569 {

    private final Map<class_1297, Integer> anger = new HashMap<>();

    public class_7260(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** clearAnger. */
    public void method_42211(class_1297 entity) {
        anger.remove(entity);
    }
}
