package net.minecraft;

/** Stand-in for Minecraft 1.20.1's DamageSources: only the members that Leash Everything uses. */
public class class_8109 {
    private final class_1282 inFire = new class_1282(null);

    public class_1282 method_48794() {
        return inFire;
    }
}
