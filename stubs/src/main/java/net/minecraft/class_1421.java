package net.minecraft;

/** Stand-in for Minecraft 1.20.1's AmbientCreature: only the members that Leash Everything uses. */
public abstract class class_1421 extends class_1308 {

    public class_1421(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
