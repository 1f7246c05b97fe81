package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HangingEntity: only the members that Leash Everything uses. */
public abstract class class_1530 extends class_1297 {

    public class_1530(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
