package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's LeashFenceKnotEntity: only the members that Leash Everything uses. */
public class class_1532 extends class_1530 {

    public class_1532(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    public class_1532(class_1937 level, class_2338 pos) {
        this(class_1299.field_6138, level);
        this.method_5814(pos.method_10263(), pos.method_10264(), pos.method_10260());
    }

    /** The knot at the fence at {@code pos}, made and added to the level if there is none yet. */
    public static class_1532 method_6932(class_1937 level, class_2338 pos) {
        List<class_1297> found = level.method_8333(null, new class_238(pos).method_1014(1.0),
                e -> e instanceof class_1532 knot && knot.method_6896().equals(pos));
        if (!found.isEmpty()) {
            return (class_1532) found.get(0);
        }
        class_1532 knot = new class_1532(level, pos);
        level.method_8649(knot);
        return knot;
    }

    @Override
    public int method_6897() {
        return 9;
    }

    @Override
    public int method_6891() {
        return 9;
    }

    /** Sits in the middle of the fence post, whatever the facing. */
    @Override
    protected void method_6895() {
        this.method_23327(field_7100.method_10263() + 0.5, field_7100.method_10264() + 0.375, field_7100.method_10260() + 0.5);
        this.method_5857(this.method_33332());
    }

    /** Sounds are not modelled. */
    public void method_6894() {
    }

    @Override
    public boolean method_6888() {
        return this.method_37908().method_8320(field_7100).method_26164(class_3481.field_16584);
    }

    /**
     * Ties the mobs the player leads nearby to this knot; with none to tie, the player takes the knot down, and a
     * creative player releases the mobs tied to it without dropping leads.
     */
    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (this.method_37908().field_9236) {
            return class_1269.field_5812;
        }
        boolean tied = false;
        for (class_1297 entity : this.method_37908().method_8333(this, this.method_5829().method_1014(7.0),
                e -> e instanceof class_1308 mob && mob.method_5933() == player)) {
            ((class_1308) entity).method_5954(this, true);
            tied = true;
        }
        if (!tied) {
            this.method_31472();
            if (player.method_31549().field_7477) {
                for (class_1308 mob : this.method_37908().method_8390(class_1308.class, this.method_5829().method_1014(7.0),
                        m -> m.method_5934() && m.method_5933() == this)) {
                    mob.method_5932(true, false);
                }
            }
        }
        return class_1269.field_21466;
    }
}
