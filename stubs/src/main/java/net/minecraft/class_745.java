package net.minecraft;

/**
 * Stand-in for Minecraft 1.20.1's RemotePlayer: the client's copy of another player, which only the server moves.
 * (In the game it extends AbstractClientPlayer.)
 */
public class class_745 extends class_1657 {

    public class_745(class_1299<?> type, class_1937 level) {
        super(type, level);
    }
}
