package com.example.leasheverything.leash;

import com.example.leasheverything.config.LeashConfig;

import net.minecraft.class_1308;
import net.minecraft.class_1421;
import net.minecraft.class_1440;
import net.minecraft.class_1480;
import net.minecraft.class_1481;
import net.minecraft.class_1493;
import net.minecraft.class_1510;
import net.minecraft.class_1528;
import net.minecraft.class_1569;
import net.minecraft.class_1657;
import net.minecraft.class_3988;

/**
 * Leash category gates: whether a given mob may accept a leash from a player based on
 * its classification and the current {@link LeashConfig}.
 */
public final class LeashRules {
    private LeashRules() {}

    public static boolean canLeash(class_1308 mob, class_1657 player) {
        if (!isCategoryEnabled(mob)) {
            return mob.method_5931(player); // category disabled: fall back to vanilla's check
        }
        // Once the category is enabled, an unleashed mob always accepts.
        if (!mob.method_5934()) return true;
        // Refused whenever any player already holds it, this player included.
        if (mob.method_5933() == player || mob.method_5933() instanceof class_1657) return false;
        mob.method_5932(true, true); // held by a non-player: break that leash, then take the lead
        return true;
    }

    private static boolean isCategoryEnabled(class_1308 mob) {
        LeashConfig cfg = LeashConfig.get();
        // Bosses are tested first, so one that also matches a later type is governed by
        // leashBosses. Reordering these checks changes which setting applies.
        if (mob instanceof class_1510 || mob instanceof class_1528) return cfg.leashBosses;
        if (mob instanceof class_1569) return cfg.leashHostileMobs;
        if (mob instanceof class_3988) return cfg.leashVillagers;
        if (mob instanceof class_1480) return cfg.leashWaterAnimals;
        if (mob instanceof class_1421) return cfg.leashBats;
        if (mob instanceof class_1440 || mob instanceof class_1481 || mob instanceof class_1493) return cfg.leashSpecialMobs;
        return cfg.leashOtherMobs;
    }
}
