package net.minecraft;

/** Stand-in for Minecraft 1.20.1's StateDefinition: only the members that Leash Everything uses. */
public class class_2689<O, S> {

    /** StateDefinition.Builder. */
    public static class class_2690<O, S> {
    }
}
