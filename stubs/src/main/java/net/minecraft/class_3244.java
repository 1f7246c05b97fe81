package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only the members that Leash Everything uses. */
public class class_3244 {
    public class_3222 field_14140;
    /** Ticks the player has spent off the ground (the game kicks for flying past 80). */
    private int field_14138;
    /** Whether the server kicked the player. */
    public boolean disconnected;

    private final class_2170 commands;
    /** In a single-player game, the client end of the connection. */
    public class_634 client;

    public class_3244(class_3222 player, class_2170 commands) {
        this.field_14140 = player;
        this.commands = commands;
        player.field_13987 = this;
    }

    /** handleChatCommand: runs a command that the client sent, for the player. */
    public void handleChatCommand(String command) {
        commands.performPrefixedCommand(new class_2168(field_14140), command);
    }

    /** send: the client handles the packet. */
    public void send(class_2596<class_2602> packet) {
        if (client != null) {
            packet.handle(client);
        }
    }

    /** Past 80 ticks off the ground without being allowed to fly, the player is kicked for flying. */
    public void method_18784() {
        if (field_14140.method_24828() || field_14140.method_31549().field_7478) {
            field_14138 = 0;
        } else if (++field_14138 > 80) {
            disconnected = true;
        }
    }
}
