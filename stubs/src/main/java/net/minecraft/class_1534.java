package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Painting: only the members that Leash Everything uses. */
public class class_1534 extends class_1530 {

    public class_1534(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** The variant is not modelled: every painting is one block. */
    @Override
    public int method_6897() {
        // Fixed at one block; Minecraft's painting takes this from its variant.
        return 16;
    }

    @Override
    public int method_6891() {
        return 16;
    }

    /** A painting snaps to the reported position instead of interpolating. */
    @Override
    public void method_5759(double x, double y, double z, float yRot, float xRot, int steps, boolean teleport) {
        this.method_5814(x, y, z);
    }

    /** The position the server tracks the painting by: its block. */
    public class_243 method_43390() {
        return new class_243(field_7100.method_10263(), field_7100.method_10264(), field_7100.method_10260());
    }

    @Override
    public class_2596<class_2602> method_18002() {
        return new class_2604(this, field_7099.method_10146(), this.method_6896());
    }

    @Override
    public void method_31471(class_2604 packet) {
        super.method_31471(packet);
        this.setFacing(packet.method_11166());
    }
}
