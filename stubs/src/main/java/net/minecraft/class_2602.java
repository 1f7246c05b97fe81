package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientGamePacketListener: only the members that Leash Everything uses. */
public interface class_2602 {
    void handleAddEntity(class_2604 packet);

    void handleMoveEntity(class_2684 packet);

    void handleSetEntityData(class_2739 packet);

    /** handleEntityLinkPacket. */
    void method_11110(class_2740 packet);
}
