/*
 * Carries an entity's id, UUID, type, position and data to a listener; Minecraft's packet also
 * carries its pitch, yaw, head yaw and velocity, which this one drops.
 */
package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: only the members that Leash Everything uses. */
public class class_2604 implements class_2596<class_2602> {
    private final int id;
    private final UUID uuid;
    private final class_1299<?> type;
    private final double x;
    private final double y;
    private final double z;
    private final int data;

    public class_2604(class_1297 entity, int data) {
        this(entity, data, entity.method_23317(), entity.method_23318(), entity.method_23321());
    }

    /** Hanging entities are sent at their block. */
    public class_2604(class_1297 entity, int data, class_2338 pos) {
        this(entity, data, pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    private class_2604(class_1297 entity, int data, double x, double y, double z) {
        this.id = entity.method_5628();
        this.uuid = entity.method_5667();
        this.type = entity.type;
        this.x = x;
        this.y = y;
        this.z = z;
        this.data = data;
    }

    @Override
    public void handle(class_2602 listener) {
        listener.handleAddEntity(this);
    }

    public int getId() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public class_1299<?> getType() {
        return type;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public int method_11166() {
        return data;
    }
}
