package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only the members that Leash Everything uses. */
public class class_3244 {
    public class_3222 field_14140;
    /** Ticks the player has spent off the ground (the game kicks for flying past 80). */
    private int field_14138;

    private final class_2170 commands;

    public class_3244(class_3222 player, class_2170 commands) {
        this.field_14140 = player;
        this.commands = commands;
        player.field_13987 = this;
    }

    /** handleChatCommand: runs a command that the client sent, for the player. */
    public void handleChatCommand(String command) {
        commands.performPrefixedCommand(new class_2168(field_14140), command);
    }

    public void tick() {
        field_14138 = field_14140.method_24828() ? 0 : field_14138 + 1;
    }
}
