package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HitResult: only the members that Leash Everything uses. */
public abstract class class_239 {
    protected final class_243 field_1329;

    protected class_239(class_243 location) {
        field_1329 = location;
    }

    public abstract class_240 method_17783();

    /** HitResult.Type. */
    public enum class_240 {
        field_1333, // MISS
        field_1332 // BLOCK
    }
}
