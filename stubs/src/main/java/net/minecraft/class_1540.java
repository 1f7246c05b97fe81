package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FallingBlockEntity: only the members that Leash Everything uses. */
public class class_1540 extends class_1297 {

    public class_1540(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
