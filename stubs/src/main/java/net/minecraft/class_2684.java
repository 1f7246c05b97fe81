package net.minecraft;

/**
 * Stand-in for Minecraft 1.20.1's ClientboundMoveEntityPacket: a tracked entity's new position and rotation. The game
 * sends the change from the last position sent; here the position itself goes.
 */
public class class_2684 implements class_2596<class_2602> {
    private final int id;
    private final class_243 position;
    private final float yRot;
    private final float xRot;

    public class_2684(int id, class_243 position, float yRot, float xRot) {
        this.id = id;
        this.position = position;
        this.yRot = yRot;
        this.xRot = xRot;
    }

    @Override
    public void handle(class_2602 listener) {
        listener.handleMoveEntity(this);
    }

    public int id() {
        return id;
    }

    public class_243 position() {
        return position;
    }

    public float yRot() {
        return yRot;
    }

    public float xRot() {
        return xRot;
    }
}
