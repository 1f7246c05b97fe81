package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: only the members that Leash Everything uses. */
public class class_2604 implements class_2596<class_2602> {
    private final int data;

    /** The entity's own spawn fields are not carried: nothing reads them. */
    public class_2604(class_1297 entity, int data) {
        this.data = data;
    }

    public int method_11166() {
        return data;
    }
}
