package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LocalPlayer: only the members that Leash Everything uses. */
public class class_746 extends class_1657 {

    public class_746(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
