package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LeadItem: only the members that Leash Everything uses. */
public class class_1804 extends class_1792 {
    /** Clicking a fence ties the player's leashed mobs to it. */
    @Override
    public class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        if (!level.method_8320(pos).method_26164(class_3481.field_16584)) {
            return class_1269.field_5811;
        }
        class_1657 player = context.method_8036();
        if (!level.field_9236 && player != null) {
            method_7994(player, level, pos);
        }
        return class_1269.method_29236(level.field_9236);
    }

    /** bindPlayerMobs: moves the mobs the player leads within 7 blocks onto a knot at the fence. */
    public static class_1269 method_7994(class_1657 player, class_1937 level, class_2338 pos) {
        class_1532 knot = null;
        boolean bound = false;
        for (class_1308 mob : level.method_8390(class_1308.class, new class_238(pos).method_1014(7.0),
                mob -> mob.method_5933() == player)) {
            if (knot == null) {
                knot = class_1532.method_6932(level, pos);
            }
            mob.method_5954(knot, true);
            bound = true;
        }
        // Unlike Minecraft, binding mobs here sends no block-attach game event.
        return bound ? class_1269.field_5812 : class_1269.field_5811;
    }
}
