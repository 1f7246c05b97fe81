package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CommonComponents: only the members that Leash Everything uses. */
public class class_5244 {
    public static final class_2561 field_24334 = class_2561.method_43471("gui.done");
}
