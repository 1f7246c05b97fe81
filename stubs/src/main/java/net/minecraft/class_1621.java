package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Slime: only the members that Leash Everything uses. */
public class class_1621 extends class_1308 implements class_1569 {

    public class_1621(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
