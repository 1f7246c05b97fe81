package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ItemFrame: only the members that Leash Everything uses. */
public class class_1533 extends class_1530 {

    public class_1533(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public int method_6897() {
        return 12;
    }

    @Override
    public int method_6891() {
        return 12;
    }

    /** Frames may also face up or down, so the plate can be thin along any axis. */
    @Override
    protected void method_6895() {
        if (field_7099 == null) {
            return;
        }
        double x = field_7100.method_10263() + 0.5 - field_7099.method_10148() * 0.46875;
        double y = field_7100.method_10264() + 0.5 - field_7099.method_10164() * 0.46875;
        double z = field_7100.method_10260() + 0.5 - field_7099.method_10165() * 0.46875;
        this.method_23327(x, y, z);
        double dx = method_6897();
        double dy = method_6891();
        double dz = method_6897();
        switch (field_7099.method_10166()) {
            case field_11048 -> dx = 1.0;
            case field_11052 -> dy = 1.0;
            case field_11051 -> dz = 1.0;
        }
        dx /= 32.0;
        dy /= 32.0;
        dz /= 32.0;
        this.method_5857(new class_238(x - dx, y - dy, z - dz, x + dx, y + dy, z + dz));
    }

    @Override
    public boolean method_6888() {
        // Any block that is not air behind the frame lets it stay in this stub, whereas the game's
        // item frame needs a solid block (or a diode when on a wall) and no other hanging entity
        // overlapping it.
        return this.method_37908().method_8587(this, this.method_5829()) && super.method_6888();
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
