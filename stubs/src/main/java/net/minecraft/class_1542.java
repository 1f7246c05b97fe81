package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemEntity: only the members that Leash Everything uses. */
public class class_1542 extends class_1297 {

    public class_1542(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
