/*
 * Tags in order, typed by the first element; add takes any tag, while Minecraft's ListTag throws
 * when the tag's type differs from the list's.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ListTag: only the members that Leash Everything uses. */
public class class_2499 implements class_2520 {
    private final List<class_2520> list = new ArrayList<>();

    public int size() {
        return list.size();
    }

    public boolean isEmpty() {
        return list.isEmpty();
    }

    public boolean add(class_2520 tag) {
        return list.add(tag);
    }

    /** The type id of the elements, 0 when empty. */
    public byte method_10601() {
        return list.isEmpty() ? 0 : list.get(0).method_10711();
    }

    public class_2487 method_10602(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof class_2487 tag ? tag : new class_2487();
    }

    public float method_10604(int i) {
        return i >= 0 && i < list.size() && list.get(i) instanceof class_2494 tag ? tag.method_10494() : 0.0F;
    }

    public double method_10611(int i) {
        return i >= 0 && i < list.size() && list.get(i).method_10711() == 6
                && list.get(i) instanceof class_2487.Value tag ? ((Number) tag.value()).doubleValue() : 0.0;
    }

    @Override
    public byte method_10711() {
        return 9;
    }

    @Override
    public class_2499 method_10707() {
        class_2499 copy = new class_2499();
        list.forEach(tag -> copy.add(tag.method_10707()));
        return copy;
    }
}
