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

    public void method_7934(int amount) {
        count -= amount;
    }

    public boolean method_31574(class_1792 item) {
        return method_7909() == item;
    }

    @Nullable
    public class_2487 method_7969() {
        return tag;
    }

    public void method_7959(String key, class_2520 element) {
        if (tag == null) {
            tag = new class_2487();
        }
        tag.method_10566(key, element);
    }
}
