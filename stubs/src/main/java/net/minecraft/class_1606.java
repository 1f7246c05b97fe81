package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Shulker: only the members that Leash Everything uses. */
public class class_1606 extends class_1427 {

    public class_1606(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
