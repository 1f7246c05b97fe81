package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ClientPacketListener: only the members that Leash Everything uses. */
public class class_634 implements class_2602 {
    /** level. */
    private class_638 field_3699;
    /** The commands sent to the server, oldest first. */
    public final List<String> sentCommands = new ArrayList<>();
    /** In a single-player game, the server end of the connection. */
    public class_3244 server;

    public class_634(class_638 level) {
        this.field_3699 = level;
    }

    /** Makes the client copy of an entity the server sent and adds it to the level. */
    @Override
    public void handleAddEntity(class_2604 packet) {
        class_1297 entity = packet.getType().method_5883(field_3699);
        if (entity != null) {
            entity.method_31471(packet);
            field_3699.method_8649(entity);
        }
    }

    /** The client copy of an entity the server moved eases there over three ticks, unless this side moves it. */
    @Override
    public void handleMoveEntity(class_2684 packet) {
        class_1297 entity = field_3699.method_8469(packet.id());
        if (entity != null && !entity.isControlledByLocalInstance()) {
            class_243 to = packet.position();
            entity.method_5759(to.field_1352, to.field_1351, to.field_1350, packet.yRot(), packet.xRot(), 3, false);
        }
    }

    @Override
    public void handleSetEntityData(class_2739 packet) {
        class_1297 entity = field_3699.method_8469(packet.id());
        if (entity != null) {
            entity.field_6011.assignValues(packet.packedItems());
        }
    }

    /** handleEntityLinkPacket: leashes a mob to its holder, or unleashes it when the holder is not known. */
    @Override
    public void method_11110(class_2740 packet) {
        // Leashes at once, whereas the game only stores the holder id here.
        if (field_3699.method_8469(packet.method_11812()) instanceof class_1308 mob) {
            class_1297 holder = field_3699.method_8469(packet.method_11810());
            if (holder != null) {
                mob.method_5954(holder, false);
            } else {
                mob.method_5932(false, false);
            }
        }
    }

    /** sendCommand. */
    public void method_45730(String command) {
        // Recorded and handed straight to the server, not sent as a packet as in the game.
        sentCommands.add(command);
        if (server != null) {
            server.handleChatCommand(command);
        }
    }
}
