package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Stand-in for Minecraft 1.20.1's ServerEntity: only the members that Leash Everything uses. */
public class class_3231 {
    /** The least move the game sends, squared. */
    private static final double LEAST_MOVE_SQR = 7.6293945E-6;

    private final class_1297 field_14049;
    /** The position and rotation last sent to the trackers. */
    private class_243 sentPosition;
    private float yRotp;
    private float xRotp;

    public class_3231(class_1297 entity) {
        this.field_14049 = entity;
        this.sentPosition = entity.method_19538();
        this.yRotp = entity.method_36454();
        this.xRotp = entity.method_36455();
    }

    /** addPairing: the player starts tracking the entity and is sent its pairing data. */
    public void addPairing(class_3222 player) {
        List<class_2596<class_2602>> packets = new ArrayList<>();
        this.method_18757(player, packets::add);
        packets.forEach(player.field_13987::send);
    }

    /**
     * sendChanges: sends the players tracking the entity its move, if it moved or turned since the last one sent, then
     * the entity data changed since the last tick. (The game looks for a move only every few ticks; here each tick.)
     */
    public void sendChanges(Consumer<class_2596<class_2602>> broadcast) {
        class_243 position = field_14049.method_19538();
        float yRot = field_14049.method_36454();
        float xRot = field_14049.method_36455();
        if (position.method_1025(sentPosition) >= LEAST_MOVE_SQR || yRot != yRotp || xRot != xRotp) {
            broadcast.accept(new class_2684(field_14049.method_5628(), position, yRot, xRot));
            sentPosition = position;
            yRotp = yRot;
            xRotp = xRot;
        }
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
