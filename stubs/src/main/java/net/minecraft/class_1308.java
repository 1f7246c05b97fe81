package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's Mob: only the members that Leash Everything uses. */
public abstract class class_1308 extends class_1309 {

    private final class_1335 moveControl = new class_1335();
    @Nullable
    private class_1309 target;
    @Nullable
    private class_1297 leashHolder;
    /** The saved leash, until the holder it names is found. */
    @Nullable
    private class_2487 leashInfoTag;
    private class_2338 restrictCenter = class_2338.field_10980;
    private float restrictRadius = -1.0F;

    public class_1308(class_1299<?> type, class_1937 level) {
        super(type, level);
    }

    @Override
    public void method_5773() {
        super.method_5773();
        if (!method_37908().field_9236) {
            method_5995();
        }
    }

    /** getMoveControl. */
    public class_1335 method_5962() {
        return moveControl;
    }

    /** getTarget. */
    @Nullable
    public class_1309 method_5968() {
        return target;
    }

    /** setTarget. */
    public void method_5980(@Nullable class_1309 target) {
        this.target = target;
    }

    /** restrictTo. */
    public void method_18408(class_2338 center, int radius) {
        restrictCenter = center;
        restrictRadius = radius;
    }

    /** clearRestriction. */
    public void method_35055() {
        restrictRadius = -1.0F;
    }

    /** requiresCustomPersistence. */
    public boolean method_17326() {
        return method_5765();
    }

    /** Without a reason to persist, the mob goes once the nearest player is more than 128 blocks away. */
    @Override
    public void method_5982() {
        class_1657 player = method_37908().method_18460(this, -1.0);
        if (!method_17326() && player != null && player.method_5858(this) > 128 * 128) {
            method_31472();
        }
    }

    @Override
    public class_1269 method_5688(class_1657 player, class_1268 hand) {
        if (leashHolder == player) {
            method_5932(true, !player.method_31549().field_7477);
            return class_1269.method_29236(method_37908().field_9236);
        }
        return method_29506(player, hand);
    }

    /** checkAndHandleImportantInteractions. */
    private class_1269 method_29506(class_1657 player, class_1268 hand) {
        class_1799 stack = player.method_5998(hand);
        if (stack.method_31574(class_1802.field_8719) && method_5931(player)) {
            method_5954(player, true);
            stack.method_7934(1);
            return class_1269.method_29236(method_37908().field_9236);
        }
        return class_1269.field_5811;
    }

    /** tickLeash: ties a loaded leash back to its holder, then drops the leash once the mob or its holder is gone. */
    protected void method_5995() {
        if (leashInfoTag != null) {
            restoreLeashFromSave();
        }
        if (leashHolder != null && (!method_5805() || !leashHolder.method_5805())) {
            method_5932(true, true);
        }
    }

    /** isLeashed. */
    public boolean method_5934() {
        return leashHolder != null;
    }

    /** getLeashHolder. */
    @Nullable
    public class_1297 method_5933() {
        return leashHolder;
    }

    /** canBeLeashed. */
    public boolean method_5931(class_1657 player) {
        return !method_5934() && !(this instanceof class_1569);
    }

    /** setLeashedTo. */
    public void method_5954(class_1297 holder, boolean sendPacket) {
        leashHolder = holder;
        leashInfoTag = null;
        if (sendPacket && method_37908() instanceof class_3218 level) {
            level.method_14178().method_18754(this, new class_2740(this, leashHolder));
        }
    }

    /** The holder by its UUID, or the knot on the fence at the saved position; past 100 ticks the lead drops instead. */
    private void restoreLeashFromSave() {
        if (!(method_37908() instanceof class_3218 level)) {
            return;
        }
        if (leashInfoTag.method_25928("UUID")) {
            class_1297 holder = level.method_14190(leashInfoTag.method_25926("UUID"));
            if (holder != null) {
                method_5954(holder, true);
                return;
            }
        } else if (leashInfoTag.method_10573("X", 99) && leashInfoTag.method_10573("Y", 99) && leashInfoTag.method_10573("Z", 99)) {
            method_5954(class_1532.method_6932(level, class_2512.method_10691(leashInfoTag)), true);
            return;
        }
        if (field_6012 > 100) {
            method_5706(class_1802.field_8719);
            leashInfoTag = null;
        }
    }

    /** dropLeash. */
    public void method_5932(boolean sendPacket, boolean dropLead) {
        if (leashHolder != null) {
            leashHolder = null;
            if (dropLead && !method_37908().field_9236) {
                method_5706(class_1802.field_8719);
            }
            if (sendPacket && method_37908() instanceof class_3218 level) {
                level.method_14178().method_18754(this, new class_2740(this, null));
            }
        }
    }

    /** convertTo: replaces this mob with a new one of the given type at the same place. */
    @Nullable
    public <T extends class_1308> T method_29243(class_1299<T> type, boolean keepEquipment) {
        if (method_31481()) {
            return null;
        }
        T mob = type.method_5883(method_37908());
        mob.method_5814(method_23317(), method_23318(), method_23321());
        method_37908().method_8649(mob);
        method_31472();
        return mob;
    }

    /** Saves a living holder by UUID and a hanging one (a fence knot) by its block position. */
    @Override
    protected void method_5652(class_2487 tag) {
        super.method_5652(tag);
        if (leashHolder instanceof class_1309) {
            class_2487 leash = new class_2487();
            leash.method_25927("UUID", leashHolder.method_5667());
            tag.method_10566("Leash", leash);
        } else if (leashHolder instanceof class_1530 hanging) {
            tag.method_10566("Leash", class_2512.method_10692(hanging.method_6896()));
        }
    }

    @Override
    protected void method_5749(class_2487 tag) {
        super.method_5749(tag);
        if (tag.method_10573("Leash", 10)) {
            leashInfoTag = tag.method_10562("Leash");
        }
    }
}
