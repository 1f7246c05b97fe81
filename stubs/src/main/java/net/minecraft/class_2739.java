package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft 1.20.1's ClientboundSetEntityDataPacket: only the members that Leash Everything uses. */
public class class_2739 implements class_2596<class_2602> {
    private final int id;
    private final Map<class_2940<?>, Object> values;

    public class_2739(int id, Map<class_2940<?>, Object> values) {
        this.id = id;
        this.values = values;
    }

    @Override
    public void handle(class_2602 listener) {
        listener.handleSetEntityData(this);
    }

    public int id() {
        return id;
    }

    /**
     * Unlike the game's list of data values, this stub returns the map it was given.
     */
    public Map<class_2940<?>, Object> packedItems() {
        return values;
    }
}
