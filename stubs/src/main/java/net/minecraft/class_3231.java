package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for Minecraft 1.20.1's ServerEntity: only the members that Leash Everything uses. */
public class class_3231 {
    private final class_1297 field_14049;

    public class_3231(class_1297 entity) {
        this.field_14049 = entity;
    }

    /** addPairing: the player starts tracking the entity and is sent its pairing data. */
    public void addPairing(class_3222 player) {
        List<class_2596<class_2602>> packets = new ArrayList<>();
        this.method_18757(player, packets::add);
        packets.forEach(player.field_13987::send);
    }

    /** sendChanges: sends the entity data changed since the last tick to the players tracking the entity. */
    public void sendChanges(Consumer<class_2596<class_2602>> broadcast) {
        Map<class_2940<?>, Object> dirty = field_14049.field_6011.packDirty();
        if (dirty != null) {
            broadcast.accept(new class_2739(field_14049.method_5628(), dirty));
        }
    }

    /** sendPairingData: the packets a player who starts tracking the entity needs: its spawn, its changed data, then a mob's leash. */
    public void method_18757(class_3222 player, Consumer<class_2596<class_2602>> sender) {
        sender.accept(field_14049.method_18002());
        Map<class_2940<?>, Object> data = field_14049.field_6011.getNonDefaultValues();
        if (data != null) {
            sender.accept(new class_2739(field_14049.method_5628(), data));
        }
        if (field_14049 instanceof class_1308 mob && mob.method_5933() != null) {
            sender.accept(new class_2740(mob, mob.method_5933()));
        }
    }
}
