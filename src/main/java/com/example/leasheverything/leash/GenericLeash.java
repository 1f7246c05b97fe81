/*
 * Keeps the leash bond for entities other than class_1308 in the state reached through the
 * LeashableEntity cast: either a live holder, or a pending tag that load stores and serverTick
 * resolves through restore. attach and detach change holder and pending together, then run the
 * follow-up work: physics hooks, carried-block and free-hanging updates, and the class_2740
 * broadcast. save writes a class_1532 holder as X/Y/Z and any other holder as a UUID, and restore
 * reads those two shapes back. On the client, the bond arrives through onClientLink as a delayed
 * holder id.
 */
package com.example.leasheverything.leash;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.duck.LeashableEntity;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1508;
import net.minecraft.class_1511;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1532;
import net.minecraft.class_1540;
import net.minecraft.class_1541;
import net.minecraft.class_1657;
import net.minecraft.class_1688;
import net.minecraft.class_1690;
import net.minecraft.class_1802;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2512;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2740;
import net.minecraft.class_3218;

/**
 * Leash handling for every non-mob entity: attaching, detaching, ticking,
 * saving and syncing the bond.
 */
public final class GenericLeash {
    /**
     * Key of the compound that save writes, holding either X/Y/Z for a class_1532 or a UUID; load
     * reads it back as a pending tag.
     */
    private static final String TAG = "LeashEverythingLeash";
    /**
     * Boolean key marking a class_1530 as free-hanging. save writes it only when true, so its
     * absence means not free.
     */
    private static final String FREE_TAG = "LeashEverythingFree";

    private GenericLeash() {}

    /**
     * Every entity passed to this class must implement LeashableEntity; otherwise this cast throws
     * ClassCastException.
     */
    private static LeashableEntity data(class_1297 entity) {
        return (LeashableEntity) entity;
    }

    public static boolean canLeash(class_1297 entity) {
        LeashConfig cfg = LeashConfig.get();
        // Checks run top to bottom, so these three types are refused before any config switch is
        // read. A type that matches none of the checks also ends in false.
        if (entity instanceof class_1308 || entity instanceof class_1532 || entity instanceof class_1508) return false;
        if (entity instanceof class_1657 player) return cfg.leashPlayers && !player.method_7325();
        if (entity instanceof class_1531 stand) return cfg.leashArmorStands && !stand.method_6912();
        if (entity instanceof class_1690 || entity instanceof class_1688) return cfg.leashVehicles;
        if (entity instanceof class_1541) return cfg.leashTnt;
        if (entity instanceof class_1511) return cfg.leashEndCrystals;
        if (entity instanceof class_1540 block) return cfg.leashBlocks && !CarriedBlocks.isGhost(block);
        if (entity instanceof class_1530) return cfg.leashHangingEntities;
        return false;
    }

    @Nullable
    public static class_1297 holderOf(class_1297 entity) {
        return data(entity).leasheverything$getLeashHolder();
    }

    public static boolean isSolidOnLead(class_1297 entity) {
        return !(entity instanceof class_1308) && !(entity instanceof class_1657)
                && holderOf(entity) != null;
    }

    /**
     * Returns true while a saved bond is still waiting in serverTick for its holder, not only once
     * the bond is attached.
     */
    public static boolean isLeashedOrPending(class_1297 entity) {
        LeashableEntity leash = data(entity);
        return leash.leasheverything$getLeashHolder() != null
                || leash.leasheverything$getPendingLeash() != null;
    }

    public static boolean glides(class_1297 entity) {
        // A class_1530 glides on its free flag alone, even with no holder, because attach sets
        // that flag and detach does not clear it.
        if (entity instanceof class_1530 hanging) return ((FreeHanging) hanging).leasheverything$isFree();
        if (entity instanceof class_1540 block && CarriedBlocks.isCarried(block)) return true;
        return !(entity instanceof class_1309) && holderOf(entity) != null;
    }

    /** @param broadcast sync the bond to the entity's trackers. */
    public static void attach(class_1297 entity, class_1297 holder, boolean broadcast) {
        LeashableEntity data = data(entity);
        // Clearing the pending tag stops serverTick from running restore again once a bond is in
        // place.
        data.leasheverything$setLeashHolder(holder);
        data.leasheverything$setPendingLeash(null);
        // Physics setup runs only when field_9236 is false; the other side just records the
        // holder.
        if (!entity.method_37908().field_9236) LeashPhysics.onAttach(entity);
        if (entity instanceof class_1540 block) {
            CarriedBlocks.hold(block);
        } else if (entity instanceof class_1530 hanging) {
            ((FreeHanging) hanging).leasheverything$setFree(true);
        }
        if (broadcast) broadcast(entity, holder);
    }

    /** @param dropLead whether a lead item is dropped at the entity. */
    public static void detach(class_1297 entity, boolean broadcast, boolean dropLead) {
        LeashableEntity data = data(entity);
        class_1297 holder = data.leasheverything$getLeashHolder();
        // With nothing to undo, this returns before any lead drop or broadcast, so detaching twice
        // drops only one lead.
        if (holder == null && data.leasheverything$getPendingLeash() == null) return;
        data.leasheverything$setLeashHolder(null);
        data.leasheverything$setPendingLeash(null);
        // With field_9236 set, the state is cleared, but no physics, item drop, broadcast or block
        // release happens.
        if (entity.method_37908().field_9236) return;
        LeashPhysics.onDetach(entity);
        if (dropLead) entity.method_5706(class_1802.field_8719);
        if (broadcast) broadcast(entity, null);
        // A class_1540 is handed to CarriedBlocks.release only while method_5805 is true.
        if (entity.method_5805() && entity instanceof class_1540 block) {
            CarriedBlocks.release(block);
        }
    }

    private static void broadcast(class_1297 entity, @Nullable class_1297 holder) {
        if (entity.method_37908() instanceof class_3218 level) {
            // Sends a class_2740 carrying the holder, or null to unlink, to the entity's trackers.
            // Outside a class_3218 nothing is sent.
            level.method_14178().method_18751(entity, new class_2740(entity, holder));
        }
    }

    public static void serverTick(class_1297 entity) {
        if (entity instanceof class_1308) return;
        LeashableEntity data = data(entity);

        class_2487 pending = data.leasheverything$getPendingLeash();
        // Restore runs first, so the holder read next already reflects a bond resolved this tick.
        if (pending != null) restore(entity, pending);

        class_1297 holder = data.leasheverything$getLeashHolder();
        // Breaks the bond and drops a lead as soon as either end fails method_5805.
        if (holder != null && (!entity.method_5805() || !holder.method_5805())) {
            detach(entity, true, true);
            holder = null;
        }
        // A class_1657 on a lead frees itself when playersBreakFree is on and method_5715 is true.
        if (holder != null && entity instanceof class_1657 && LeashConfig.get().playersBreakFree
                && entity.method_5715()) {
            detach(entity, true, true);
            holder = null;
        }

        // Carried blocks branch off before the null-holder return because they tick even with no
        // lead. The flag tells tickCarried that restore has not yet resolved the pending tag.
        if (entity instanceof class_1540 block && CarriedBlocks.isCarried(block)) {
            tickCarried(block, holder, data.leasheverything$getPendingLeash() != null);
            return;
        }

        if (holder == null) return;

        if (!(entity instanceof class_1657)) entity.field_6007 = true;
        // Pulling is skipped while the holder is in another level or method_5765 is true, but the
        // bond itself is kept.
        if (holder.method_37908() == entity.method_37908() && !entity.method_5765()) {
            LeashPhysics.tickGeneric(entity, holder);
        }
    }

    // Carried blocks tick here whether or not they are on a lead; a bond still
    // waiting for its holder to be restored pauses them.
    private static void tickCarried(class_1540 block, @Nullable class_1297 holder, boolean waitingForHolder) {
        // Set on every call, even when the block is then paused or fails method_5805.
        block.field_6007 = true;
        if (!block.method_5805() || block.method_5765() || waitingForHolder) return;
        if (holder != null) {
            // A holder in another level pauses the pull, but CarriedEffects still tick below.
            if (holder.method_37908() == block.method_37908()) {
                LeashPhysics.tickGeneric(block, holder);
            }
        } else {
            CarriedBlocks.tickReleased(block);
        }
        if (block.method_5805() && !CarriedBlocks.isGhost(block)) {
            CarriedEffects.tick(block);
        }
    }

    private static void restore(class_1297 entity, class_2487 tag) {
        if (!(entity.method_37908() instanceof class_3218 level)) return;

        // A UUID holder is looked up in this level. If it is missing, the X/Y/Z branch is not
        // tried and control falls through to the timeout below.
        if (tag.method_25928("UUID")) {
            class_1297 holder = level.method_14190(tag.method_25926("UUID"));
            if (holder != null) {
                attach(entity, holder, true);
                return;
            }
        } else if (tag.method_10573("X", 99)
                && tag.method_10573("Y", 99)
                && tag.method_10573("Z", 99)) {
            class_2338 pos = class_2512.method_10691(tag);
            // A position always yields the class_1532 that method_6932 returns, so this shape
            // never waits.
            attach(entity, class_1532.method_6932(level, pos), true);
            return;
        }
        // Until field_6012 passes 100, the pending tag stays and the lookup repeats every tick.
        // For example, at 101 with no holder found, the tag is dropped, a lead item spawns and a
        // carried block is released.
        if (entity.field_6012 > 100) {
            // The holder never turned up: give up and hand the lead back.
            data(entity).leasheverything$setPendingLeash(null);
            entity.method_5706(class_1802.field_8719);
            if (entity instanceof class_1540 block) CarriedBlocks.release(block);
        }
    }

    // NBT. Mobs and players are left out.

    public static void save(class_1297 entity, class_2487 tag) {
        if (entity instanceof class_1308 || entity instanceof class_1657) return;

        if (entity instanceof class_1530 hanging && ((FreeHanging) hanging).leasheverything$isFree()) {
            tag.method_10556(FREE_TAG, true);
        }

        LeashableEntity data = data(entity);
        class_1297 holder = data.leasheverything$getLeashHolder();
        if (holder != null) {
            class_2487 leash = new class_2487();
            // A class_1532 is saved by position because restore finds it again through
            // method_6932; any other holder is saved by UUID.
            if (holder instanceof class_1532 knot) {
                class_2338 pos = knot.method_6896();
                leash.method_10569("X", pos.method_10263());
                leash.method_10569("Y", pos.method_10264());
                leash.method_10569("Z", pos.method_10260());
            } else {
                leash.method_25927("UUID", holder.method_5667());
            }
            tag.method_10566(TAG, leash);
        } else if (data.leasheverything$getPendingLeash() != null) {
            // An unresolved bond is saved again as a copy, so saving before restore succeeds does
            // not lose it.
            tag.method_10566(TAG, data.leasheverything$getPendingLeash().method_10553());
        }
    }

    public static void load(class_1297 entity, class_2487 tag) {
        if (entity instanceof class_1308 || entity instanceof class_1657) return;

        if (tag.method_10573(TAG, 10)) {
            // The tag becomes pending rather than attached, because the holder may not exist yet
            // when load runs; serverTick resolves it later.
            data(entity).leasheverything$setPendingLeash(tag.method_10562(TAG));
        }
        if (entity instanceof class_1530 hanging && tag.method_10577(FREE_TAG)) {
            ((FreeHanging) hanging).leasheverything$setFree(true);
            // restore the saved free-hanging position
            class_2499 pos = tag.method_10554("Pos", 6);
            // The position is applied only when the list holds exactly three entries; otherwise no
            // position is set here.
            if (pos.size() == 3) {
                hanging.method_5814(pos.method_10611(0), pos.method_10611(1), pos.method_10611(2));
            }
        }
    }

    public static void sendPairing(class_1297 entity, Consumer<class_2596<class_2602>> sender) {
        if (entity instanceof class_1308) return;
        class_1297 holder = data(entity).leasheverything$getLeashHolder();
        // Sends a class_2740 through the given sender only when a holder is set.
        if (holder != null) sender.accept(new class_2740(entity, holder));
    }

    public static void onClientLink(class_1297 entity, int holderId) {
        LeashableEntity data = data(entity);
        // The holder is cleared and only its id is kept for a later lookup. An id of 0 leaves the
        // free flag untouched, and no id ever clears it.
        data.leasheverything$setLeashHolder(null);
        data.leasheverything$setDelayedLeashHolderId(holderId);
        // A linked hanging entity hangs free.
        if (holderId != 0 && entity instanceof class_1530 hanging) {
            ((FreeHanging) hanging).leasheverything$setFree(true);
        }
    }
}
