package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ServerGamePacketListenerImpl: only the members that Leash Everything uses. */
public class class_3244 {
    public class_3222 field_14140;
    /** Ticks the player has spent off the ground (the game kicks for flying past 80). */
    private int field_14138;

    public class_3244(class_3222 player) {
        this.field_14140 = player;
    }

    public void tick() {
        field_14138 = field_14140.method_24828() ? 0 : field_14138 + 1;
    }
}
