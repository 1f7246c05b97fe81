package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's ItemStack: only the members that Leash Everything uses. */
public class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);

    @Nullable
    private final class_1792 item;
    private int count;
    @Nullable
    private class_2487 tag;

    public class_1799(@Nullable class_1935 item) {
        this(item, 1);
    }

    public class_1799(@Nullable class_1935 item, int count) {
        this.item = item == null ? null : item.method_8389();
        this.count = count;
    }

    public boolean method_7960() {
        return item == null || count <= 0;
    }

    /** The item, null for the empty stack. */
    @Nullable
    public class_1792 method_7909() {
        return method_7960() ? null : item;
    }

    public int method_7947() {
        return method_7960() ? 0 : count;
    }

    /** setCount. */
    public void method_7939(int count) {
        this.count = count;
    }

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    /** save: the item's id, the count and any tag. */
    public class_2487 method_7953(class_2487 tag) {
        tag.method_10582("id", String.valueOf(class_7923.field_41178.method_10221(item)));
        tag.method_10569("Count", count);
        if (this.tag != null) {
            tag.method_10566("tag", this.tag.method_10553());
        }
        return tag;
    }

    /** of: the stack a saved tag describes; empty for an unknown item. */
    public static class_1799 method_7915(class_2487 tag) {
        class_1799 stack = new class_1799(class_7923.field_41178.method_10223(class_2960.method_12829(tag.method_10558("id"))),
                tag.method_10550("Count"));
        if (tag.method_10573("tag", 10)) {
            stack.tag = tag.method_10562("tag").method_10553();
        }
        return stack;
    }

    public void method_7959(String key, class_2520 element) {
        if (tag == null) {
            tag = new class_2487();
        }
        tag.method_10566(key, element);
    }
}
