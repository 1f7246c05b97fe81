package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Warden: only the members that Leash Everything uses. */
public class class_7260 extends class_1314 implements class_1569 {

    public class_7260(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
