package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Tag: only the members that Leash Everything uses. */
public interface class_2520 {
    /** The tag type id: 1 byte, 3 int, 4 long, 5 float, 6 double, 8 string, 9 list, 10 compound, 11 int array. */
    byte method_10711();

    class_2520 method_10707();
}
