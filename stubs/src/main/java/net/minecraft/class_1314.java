package net.minecraft;

/** Stand-in for Minecraft 1.20.1's PathfinderMob: only the members that Leash Everything uses. */
public abstract class class_1314 extends class_1308 {

    public class_1314(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    /** Keeps the mob near its holder: snaps past 10 blocks, pulls past 6, walks closer otherwise. */
    @Override
    protected void method_5995() {
        super.method_5995();
        class_1297 holder = method_5933();
        if (holder != null && holder.method_37908() == method_37908()) {
            method_18408(holder.method_24515(), 5);
            float distance = method_5739(holder);
            if (distance > 10.0F) {
                method_5932(true, true);
            } else if (distance > 6.0F) {
                double dx = (holder.method_23317() - method_23317()) / distance;
                double dy = (holder.method_23318() - method_23318()) / distance;
                double dz = (holder.method_23321() - method_23321()) / distance;
                method_18799(method_18798().method_1031(Math.copySign(dx * dx * 0.4, dx),
                        Math.copySign(dy * dy * 0.4, dy), Math.copySign(dz * dz * 0.4, dz)));
            } else if (method_43689()) {
                // Minecraft paths via navigation to a point two blocks short of the holder; this
                // stub aims the move control at the holder itself.
                method_5962().method_6239(holder.method_23317(), holder.method_23318(), holder.method_23321(), 1.0);
            }
        }
    }

    /** shouldStayCloseToLeashHolder. */
    protected boolean method_43689() {
        return true;
    }
}
