package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HitResult: only the members that Leash Everything uses. */
public abstract class class_239 {

    /** HitResult.Type. */
    public enum class_240 {
        ;
    }
}
