package net.minecraft;

import java.util.function.Consumer;

/** Stand-in for Minecraft 1.20.1's ServerEntity: only the members that Leash Everything uses. */
public class class_3231 {
    private final class_1297 field_14049;

    public class_3231(class_1297 entity) {
        this.field_14049 = entity;
    }

    /** The packets a player who starts tracking the entity needs: its spawn, then a mob's leash. */
    public void sendPairingData(class_3222 player, Consumer<class_2596<class_2602>> sender) {
        sender.accept(field_14049.getAddEntityPacket());
        if (field_14049 instanceof class_1308 mob && mob.method_5933() != null) {
            sender.accept(new class_2740(mob, mob.method_5933()));
        }
    }
}
