package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Phantom: only the members that Leash Everything uses. */
public class class_1593 extends class_1307 implements class_1569 {

    public class_1593(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
