package net.minecraft;

/** Stand-in for Minecraft 1.20.1's WitherBoss: only the members that Leash Everything uses. */
public class class_1528 extends class_1314 implements class_1569 {

    public class_1528(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
