package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Wolf: only the members that Leash Everything uses. */
public class class_1493 extends class_1314 {

    public class_1493(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
