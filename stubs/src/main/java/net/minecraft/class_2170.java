package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Commands: only the members that Leash Everything uses. */
public class class_2170 {

    /** Commands.CommandSelection. */
    public enum class_5364 {
        ;
    }
}
