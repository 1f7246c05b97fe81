package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerPlayer: only the members that Leash Everything uses. */
public class class_3222 extends class_1657 {
    /** gameMode. */
    public final class_3225 field_13974 = new class_3225();
    /** connection: the server end of the player's connection. */
    public class_3244 field_13987;

    public class_3222(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** The client moves its player. */
    @Override
    public boolean isControlledByLocalInstance() {
        return false;
    }

    /** serverLevel. */
    public class_3218 method_51469() {
        return (class_3218) method_37908();
    }
}
