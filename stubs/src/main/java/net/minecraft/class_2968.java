package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DirectionalPlaceContext: only the members that Leash Everything uses. */
public class class_2968 extends class_1838 {
    /** The placement direction is not kept: nothing reads it. */
    public class_2968(class_1937 level, class_2338 pos, class_2350 direction, class_1799 stack, class_2350 face) {
        super(level, null, stack, pos, face);
    }
}
