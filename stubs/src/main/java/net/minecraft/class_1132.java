package net.minecraft;

/**
 * Stand-in for Minecraft 1.20.1's IntegratedServer: the single-player game, where the server and the client share one
 * process. It makes the server level with its player, the client with its level and local player, and joins the two
 * ends of the player's connection.
 */
public class class_1132 {
    public final class_2170 commands = new class_2170(class_2170.class_5364.field_25419, null);
    public final class_3218 level = new class_3218();
    public final class_3222 player = new class_3222(class_1299.field_6097, level);
    public final class_310 minecraft = new class_310();
    public final class_638 clientLevel = new class_638();
    public final class_746 localPlayer = new class_746(class_1299.field_6097, clientLevel);

    public class_1132() {
        level.method_8649(player);
        new class_3244(player, commands);
        // As at login, the local player takes its server player's id.
        localPlayer.setId(player.method_5628());
        clientLevel.method_8649(localPlayer);
        minecraft.field_1687 = clientLevel;
        minecraft.field_1724 = localPlayer;
        minecraft.connection = new class_634(clientLevel);
        minecraft.connection.server = player.field_13987;
        player.field_13987.client = minecraft.connection;
    }

    /** One game tick: the server's, then the client's. */
    public void tick() {
        level.method_18765(() -> true);
        player.field_13987.method_18784();
        minecraft.method_1574();
    }
}
