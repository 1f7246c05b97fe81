/*
 * Keyed tags kept in a LinkedHashMap, so keys come back in insertion order, while Minecraft's
 * CompoundTag uses a HashMap; numbers, strings and UUIDs share one Value record instead of
 * separate tag classes.
 */
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's CompoundTag: only the members that Leash Everything uses. */
public class class_2487 implements class_2520 {
    private final Map<String, class_2520> tags = new LinkedHashMap<>();

    /** A single immutable value (number, string or UUID) with its tag type id. */
    record Value(byte id, Object value) implements class_2520 {
        @Override
        public byte method_10711() {
            return id;
        }

        @Override
        public Value method_10707() {
            return this;
        }
    }

    public class_2520 method_10566(String key, class_2520 tag) {
        return tags.put(key, tag);
    }

    public void method_10569(String key, int value) {
        tags.put(key, new Value((byte) 3, value));
    }

    public void method_10544(String key, long value) {
        tags.put(key, new Value((byte) 4, value));
    }

    public void method_10549(String key, double value) {
        tags.put(key, new Value((byte) 6, value));
    }

    public void method_10556(String key, boolean value) {
        tags.put(key, new Value((byte) 1, (byte) (value ? 1 : 0)));
    }

    public void method_10582(String key, String value) {
        tags.put(key, new Value((byte) 8, value));
    }

    /**
     * Holds the UUID object itself under type 11; Minecraft stores its four ints in an int array
     * tag.
     */
    public void method_25927(String key, UUID value) {
        tags.put(key, new Value((byte) 11, value));
    }

    public class_2520 method_10580(String key) {
        return tags.get(key);
    }

    public Set<String> method_10541() {
        return tags.keySet();
    }

    /** The type id of the tag under the key, 0 when there is none. */
    public byte method_10540(String key) {
        class_2520 tag = tags.get(key);
        return tag == null ? 0 : tag.method_10711();
    }

    public boolean method_10545(String key) {
        return tags.containsKey(key);
    }

    /** Whether the key holds a tag of the type; type 99 accepts any number. */
    public boolean method_10573(String key, int type) {
        int id = method_10540(key);
        return id == type || type == 99 && id >= 1 && id <= 6;
    }

    private Number number(String key) {
        return tags.get(key) instanceof Value v && v.value instanceof Number n ? n : 0;
    }

    public int method_10550(String key) {
        return number(key).intValue();
    }

    public long method_10537(String key) {
        return number(key).longValue();
    }

    public double method_10574(String key) {
        return number(key).doubleValue();
    }

    public boolean method_10577(String key) {
        return number(key).byteValue() != 0;
    }

    public String method_10558(String key) {
        return method_10573(key, 8) ? (String) ((Value) tags.get(key)).value : "";
    }

    public boolean method_25928(String key) {
        return method_10573(key, 11);
    }

    public UUID method_25926(String key) {
        return (UUID) ((Value) tags.get(key)).value;
    }

    public class_2487 method_10562(String key) {
        return tags.get(key) instanceof class_2487 tag ? tag : new class_2487();
    }

    /** The list under the key if its elements have the type (or it is empty), else a new empty list. */
    public class_2499 method_10554(String key, int type) {
        return tags.get(key) instanceof class_2499 list && (list.isEmpty() || list.method_10601() == type)
                ? list : new class_2499();
    }

    public void method_10551(String key) {
        tags.remove(key);
    }

    public boolean method_33133() {
        return tags.isEmpty();
    }

    public class_2487 method_10553() {
        class_2487 copy = new class_2487();
        tags.forEach((key, tag) -> copy.tags.put(key, tag.method_10707()));
        return copy;
    }

    @Override
    public byte method_10711() {
        return 10;
    }

    @Override
    public class_2487 method_10707() {
        return method_10553();
    }
}
