package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerPlayerGameMode: only the members that Leash Everything uses. */
public class class_3225 {
    /** useItemOn: a click on a block with the stack: the item's useOn decides. */
    public class_1269 method_14262(class_3222 player, class_1937 level, class_1799 stack, class_1268 hand, class_3965 hit) {
        if (stack.method_7960()) {
            return class_1269.field_5811;
        }
        return stack.method_7909().method_7884(new class_1838(level, player, stack, hit.method_17777(), hit.method_17780()));
    }
}
