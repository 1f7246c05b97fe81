package net.minecraft;

/** Stand-in for Minecraft 1.20.1's WaterAnimal: only the members that Leash Everything uses. */
public abstract class class_1480 extends class_1314 {

    public class_1480(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
