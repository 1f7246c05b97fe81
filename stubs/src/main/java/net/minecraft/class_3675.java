package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's InputConstants: only the members that Leash Everything uses. */
public class class_3675 {
    private static final Map<String, class_306> NAME_MAP = new HashMap<>();
    /** UNKNOWN: the key of an unbound mapping. */
    public static final class_306 field_16237 = class_307.field_1668.method_1447(-1);

    /** getKey: the key for a key code (the scan code is only used by unnamed keys in the game). */
    public static class_306 method_15985(int keyCode, int scanCode) {
        return class_307.field_1668.method_1447(keyCode);
    }

    /** getKey: the key with this name, such as {@code key.keyboard.r}. */
    public static class_306 method_15981(String name) {
        class_306 key = NAME_MAP.get(name);
        if (key == null) {
            throw new IllegalArgumentException("Unknown key name: " + name);
        }
        return key;
    }

    /** isKeyDown: the raw keyboard state of a window; the stand-in has no keyboard, so no key is held. */
    public static boolean method_15987(long window, int key) {
        return false;
    }

    /** InputConstants.Key. */
    public static class class_306 {
        private final String name;
        private final class_307 type;
        private final int value;

        class_306(String name, class_307 type, int value) {
            this.name = name;
            this.type = type;
            this.value = value;
            NAME_MAP.put(name, this);
        }

        public class_307 method_1442() {
            return type;
        }

        public int method_1444() {
            return value;
        }

        /** getName. */
        public String method_1441() {
            return name;
        }
    }

    /** InputConstants.Type. */
    public enum class_307 {
        field_1668("key.keyboard"),
        field_1672("key.mouse");

        private final String prefix;
        private final Map<Integer, class_306> keys = new HashMap<>();

        class_307(String prefix) {
            this.prefix = prefix;
        }

        /** getOrCreate. */
        public class_306 method_1447(int value) {
            class_306 key = keys.get(value);
            if (key == null) {
                String suffix = value == -1 ? "unknown"
                    : this == field_1668 && value < 128 && Character.isLetterOrDigit(value)
                        ? String.valueOf((char) Character.toLowerCase(value)) : String.valueOf(value);
                key = new class_306(prefix + "." + suffix, this, value);
                keys.put(value, key);
            }
            return key;
        }
    }
}
