package net.minecraft;

/** Stand-in for Minecraft 1.20.1's HangingEntity: only the members that Leash Everything uses. */
public abstract class class_1530 extends class_1297 {
    /** The block the entity hangs in. */
    protected class_2338 field_7100;
    /** The way the entity faces, away from the wall it hangs on. */
    protected class_2350 field_7099 = class_2350.field_11035;
    private int checkInterval;

    public class_1530(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** Width in pixels. */
    public abstract int method_6897();

    /** Height in pixels. */
    public abstract int method_6891();

    public class_2338 method_6896() {
        return field_7100;
    }

    public class_2350 method_5735() {
        return field_7099;
    }

    @Override
    public void method_5814(double x, double y, double z) {
        this.field_7100 = class_2338.method_49637(x, y, z);
        this.method_6895();
        this.field_6007 = true;
    }

    /** Places the entity against the wall behind its block and fits a thin plate box around it. */
    protected void method_6895() {
        if (field_7099 == null) {
            return;
        }
        double x = field_7100.method_10263() + 0.5 - field_7099.method_10148() * 0.46875;
        double y = field_7100.method_10264() + 0.5;
        double z = field_7100.method_10260() + 0.5 - field_7099.method_10165() * 0.46875;
        this.method_23327(x, y, z);
        double dx = method_6897();
        double dy = method_6891();
        double dz = method_6897();
        if (field_7099.method_10166() == class_2350.class_2351.field_11051) {
            dz = 1.0;
        } else {
            dx = 1.0;
        }
        dx /= 32.0;
        dy /= 32.0;
        dz /= 32.0;
        this.method_5857(new class_238(x - dx, y - dy, z - dz, x + dx, y + dy, z + dz));
    }

    /** Every 100 ticks the server checks the entity still hangs, and takes it away when not. */
    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236 && checkInterval++ == 100) {
            checkInterval = 0;
            if (!method_31481() && !method_6888()) {
                method_31472();
            }
        }
    }

    /** survives: whether the wall behind still holds the entity. */
    public boolean method_6888() {
        return !this.method_37908().method_8320(field_7100.method_10093(field_7099.method_10153())).method_26215();
    }

    /** Sets the facing from its 3D data value, as sent in the spawn packet. */
    void setFacing(int data) {
        for (class_2350 direction : class_2350.values()) {
            if (direction.method_10146() == Math.abs(data % 6)) {
                this.field_7099 = direction;
            }
        }
        this.method_6895();
    }
}
