package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's GameRules: only the members that Leash Everything uses. */
public class class_1928 {
    public static final class_4313 field_19387 = new class_4313(true);
    public static final class_4313 field_19393 = new class_4313(true);
    /** Rules set away from their default. */
    public final Map<class_4313, Boolean> values = new HashMap<>();

    public boolean method_8355(class_4313 key) {
        return values.getOrDefault(key, key.defaultValue);
    }

    /** GameRules.Key. */
    public static final class class_4313 {
        private final boolean defaultValue;

        class_4313(boolean defaultValue) {
            this.defaultValue = defaultValue;
        }
    }
}
