package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Painting: only the members that Leash Everything uses. */
public class class_1534 extends class_1530 {

    public class_1534(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
