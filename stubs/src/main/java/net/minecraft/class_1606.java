package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Shulker: only the members that Leash Everything uses. */
public class class_1606 extends class_1427 {

    private class_2350 attachFace = class_2350.field_11033;

    public class_1606(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** Looks for a new attachment once the block it is attached to is gone. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && !method_5765() && !canStayAt(method_24515(), attachFace)) {
            method_33348();
        }
    }

    /** Shulkers sit still on the block grid. */
    @Override
    public class_243 method_18798() {
        return class_243.field_1353;
    }

    @Override
    public void method_18799(class_243 deltaMovement) {
    }

    /** Snaps to the centre of the block unless riding. */
    @Override
    public void method_5814(double x, double y, double z) {
        if (method_5765()) {
            super.method_5814(x, y, z);
        } else {
            super.method_5814(class_3532.method_15357(x) + 0.5, class_3532.method_15357(y + 0.5), class_3532.method_15357(z) + 0.5);
        }
    }

    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        method_5814(x, y, z);
        method_5710(yRot, xRot);
    }

    /** getAttachFace. */
    public class_2350 method_7119() {
        return attachFace;
    }

    /** setAttachFace. */
    private void method_35192(class_2350 face) {
        attachFace = face;
    }

    /** findNewAttachment: attaches to the first side that has a block, or moves elsewhere when none has. */
    protected void method_33348() {
        for (class_2350 face : class_2350.values()) {
            if (canStayAt(method_24515(), face)) {
                method_35192(face);
                return;
            }
        }
        method_7127();
    }

    /** teleportSomewhere: drops onto the first block within 8 below, attached by its bottom; false when there is none. */
    protected boolean method_7127() {
        class_2338 pos = method_24515();
        for (int i = 0; i < 8 && isAir(pos); i++, pos = pos.method_10074()) {
            if (canStayAt(pos, class_2350.field_11033)) {
                method_5814(pos.method_10263(), pos.method_10264(), pos.method_10260());
                method_35192(class_2350.field_11033);
                return true;
            }
        }
        return false;
    }

    private boolean canStayAt(class_2338 pos, class_2350 face) {
        return !isAir(pos.method_10093(face));
    }

    private boolean isAir(class_2338 pos) {
        return method_37908().method_8320(pos).method_26215();
    }
}
