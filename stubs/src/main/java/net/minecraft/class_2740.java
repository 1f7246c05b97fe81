package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's ClientboundSetEntityLinkPacket: only the members that Leash Everything uses. */
public class class_2740 implements class_2596<class_2602> {
    private final int sourceId;
    private final int destId;

    /** A null holder (sent as id 0) means the entity was let go. */
    public class_2740(class_1297 source, @Nullable class_1297 dest) {
        this.sourceId = source.method_5628();
        this.destId = dest != null ? dest.method_5628() : 0;
    }

    @Override
    public void handle(class_2602 listener) {
        listener.method_11110(this);
    }

    public int method_11812() {
        return sourceId;
    }

    public int method_11810() {
        return destId;
    }
}
