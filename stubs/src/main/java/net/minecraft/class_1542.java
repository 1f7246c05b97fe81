package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemEntity: only the members that Leash Everything uses. */
public class class_1542 extends class_1297 {
    private class_1799 stack = class_1799.field_8037;

    public class_1542(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public class_1542(class_1937 level, double x, double y, double z, class_1799 stack) {
        this(class_1299.field_6052, level);
        this.method_5814(x, y, z);
        this.stack = stack;
    }

    /** getItem. */
    public class_1799 method_6983() {
        return stack;
    }
}
