package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's Inventory: only the members that Leash Everything uses. */
public class class_1661 {

    /** items: the 36 main slots, the first 9 being the hotbar. */
    public final List<class_1799> field_7547 = new ArrayList<>(Collections.nCopies(36, class_1799.field_8037));
    /** offhand. */
    public final List<class_1799> field_7544 = new ArrayList<>(Collections.nCopies(1, class_1799.field_8037));
    /** selected: the hotbar slot in the main hand. */
    public int field_7545;

    /** add: puts the stack in the first empty main slot; false when the stack is empty or no slot is free. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) {
            return false;
        }
        for (int i = 0; i < field_7547.size(); i++) {
            if (field_7547.get(i).method_7960()) {
                field_7547.set(i, stack);
                return true;
            }
        }
        return false;
    }
}
