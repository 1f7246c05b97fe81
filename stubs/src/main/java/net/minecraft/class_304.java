package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's KeyMapping: only the members that Leash Everything uses. */
public class class_304 {
    private static final Map<String, class_304> ALL = new HashMap<>();
    /** The mapping each key drives; of mappings sharing a key, only one is in here. */
    private static final Map<class_3675.class_306, class_304> MAP = new HashMap<>();

    private final String name;
    private final String category;
    private final class_3675.class_306 defaultKey;
    private class_3675.class_306 key;
    private boolean isDown;
    private int clickCount;

    public class_304(String name, class_3675.class_307 type, int keyCode, String category) {
        this.name = name;
        this.category = category;
        this.key = type.method_1447(keyCode);
        this.defaultKey = this.key;
        ALL.put(name, this);
        MAP.put(this.key, this);
    }

    /** getName and getCategory: the translation keys of the mapping and of its group in the controls screen. */
    public String method_1431() {
        return name;
    }

    public String method_1423() {
        return category;
    }

    /** set: holds down or lets go of the mapping the key drives, as the keyboard handler does. */
    public static void method_1416(class_3675.class_306 key, boolean down) {
        class_304 mapping = MAP.get(key);
        if (mapping != null) {
            mapping.isDown = down;
        }
    }

    /** click: counts a press of the mapping the key drives. */
    public static void method_1420(class_3675.class_306 key) {
        class_304 mapping = MAP.get(key);
        if (mapping != null) {
            mapping.clickCount++;
        }
    }

    /** resetMapping: rebuilds which mapping each key drives, after keys were changed. */
    public static void method_1426() {
        MAP.clear();
        for (class_304 mapping : ALL.values()) {
            MAP.put(mapping.key, mapping);
        }
    }

    public boolean method_1434() {
        return isDown;
    }

    /** consumeClick: spends one counted press, if any is left. */
    public boolean method_1436() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }

    /** same: whether both are bound to the same key. */
    public boolean method_1435(class_304 other) {
        return key.equals(other.key);
    }

    public class_3675.class_306 method_1429() {
        return defaultKey;
    }

    /** setKey. */
    public void method_1422(class_3675.class_306 key) {
        this.key = key;
    }

    /** saveString: the bound key's name. */
    public String method_1428() {
        return key.method_1441();
    }

    /** getTranslatedKeyMessage: the bound key's name, for display. */
    public class_2561 method_16007() {
        return class_2561.method_43471(key.method_1441());
    }
}
