package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BaseFireBlock: only the members that Leash Everything uses. */
public abstract class class_4770 extends class_2248 {

    protected class_4770(class_4970.class_2251 properties) {
        super(properties);
    }

    /** The fire that would start at a position. */
    public static class_2680 method_24416(class_1922 level, class_2338 pos) {
        return class_2246.field_10036.method_9564();
    }
}
