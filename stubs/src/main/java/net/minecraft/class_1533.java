package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemFrame: only the members that Leash Everything uses. */
public class class_1533 extends class_1530 {

    public class_1533(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
