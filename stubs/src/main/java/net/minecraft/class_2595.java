/*
 * 27 slots saved as an Items list with Slot stored as an int and loaded unchecked; Minecraft uses
 * a byte and skips slots out of range.
 */
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ChestBlockEntity: its 27 slots, saved as "Items". */
public class class_2595 extends class_2586 {
    private final List<class_1799> items = new ArrayList<>(Collections.nCopies(27, class_1799.field_8037));

    public class_2595(class_2338 pos, class_2680 state) {
        super(class_2591.field_11914, pos, state);
    }

    /** getItem. */
    public class_1799 method_5438(int slot) {
        return items.get(slot);
    }

    /** setItem. */
    public void method_5447(int slot, class_1799 stack) {
        items.set(slot, stack);
    }

    @Override
    public void method_11014(class_2487 tag) {
        Collections.fill(items, class_1799.field_8037);
        class_2499 list = tag.method_10554("Items", 10);
        for (int i = 0; i < list.size(); i++) {
            class_2487 entry = list.method_10602(i);
            items.set(entry.method_10550("Slot"), class_1799.method_7915(entry));
        }
    }

    @Override
    protected void method_11007(class_2487 tag) {
        class_2499 list = new class_2499();
        for (int slot = 0; slot < items.size(); slot++) {
            if (!items.get(slot).method_7960()) {
                class_2487 entry = new class_2487();
                entry.method_10569("Slot", slot);
                list.add(items.get(slot).method_7953(entry));
            }
        }
        tag.method_10566("Items", list);
    }
}
