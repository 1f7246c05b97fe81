package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Cow: a plain animal for the single-player world. */
public class class_1430 extends class_1314 {

    public class_1430(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
