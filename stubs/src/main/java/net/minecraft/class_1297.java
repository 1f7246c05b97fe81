package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Entity: only the members that Leash Everything uses. */
public abstract class class_1297 {

    public class_1297(class_1299<?> type, class_1937 level) {
    }

    /** Entity.RemovalReason. */
    public enum class_5529 {
        ;
    }
}
