package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockBehaviour: only the members that Leash Everything uses. */
public abstract class class_4970 {

    /** BlockBehaviour.Properties. */
    public static class class_2251 {
    }
}
