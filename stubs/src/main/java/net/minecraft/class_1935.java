package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemLike: only the members that Leash Everything uses. */
public interface class_1935 {
    class_1792 method_8389();
}
