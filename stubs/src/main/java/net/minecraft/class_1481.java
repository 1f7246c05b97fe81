package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Turtle: only the members that Leash Everything uses. */
public class class_1481 extends class_1314 {

    public class_1481(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
