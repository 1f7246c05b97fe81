package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Mob: only the members that Leash Everything uses. */
public abstract class class_1308 extends class_1309 {

    public class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
