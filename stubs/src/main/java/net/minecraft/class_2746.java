package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's BooleanProperty: only the members that Leash Everything uses. */
public class class_2746 extends class_2769<Boolean> {

    private class_2746(String name) {
        super(name, List.of(true, false));
    }

    public static class_2746 method_11825(String name) {
        return new class_2746(name);
    }
}
