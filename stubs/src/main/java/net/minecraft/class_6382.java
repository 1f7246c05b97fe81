package net.minecraft;

/** Stand-in for Minecraft 1.20.1's NarrationElementOutput: only the members that Leash Everything uses. */
public interface class_6382 {

    /** add. */
    void method_37034(class_6381 type, class_2561 contents);
}
