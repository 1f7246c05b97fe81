package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AbstractVillager: only the members that Leash Everything uses. */
public abstract class class_3988 extends class_1314 {

    public class_3988(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
