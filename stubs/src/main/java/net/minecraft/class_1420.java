package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Bat: only the members that Leash Everything uses. */
public class class_1420 extends class_1421 {

    public class_1420(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
