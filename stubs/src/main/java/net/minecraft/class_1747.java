package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockItem: only the members that Leash Everything uses. */
public class class_1747 extends class_1792 {
    /** Puts the block entity data, tagged with its type's id, on the stack as "BlockEntityTag". */
    public static void method_38073(class_1799 stack, class_2591<?> type, class_2487 tag) {
        if (tag.method_33133()) {
            return;
        }
        class_2960 id = class_7923.field_41181.method_10221(type);
        if (id != null) {
            tag.method_10582("id", id.toString());
        }
        stack.method_7959("BlockEntityTag", tag);
    }
}
