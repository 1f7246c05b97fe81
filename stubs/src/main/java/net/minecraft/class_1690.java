package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Boat: only the members that Leash Everything uses. */
public class class_1690 extends class_1297 {

    public class_1690(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
