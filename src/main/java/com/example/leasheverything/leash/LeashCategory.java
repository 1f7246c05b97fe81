package com.example.leasheverything.leash;

import com.example.leasheverything.config.LeashConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1511;
import net.minecraft.class_1530;
import net.minecraft.class_1531;
import net.minecraft.class_1540;
import net.minecraft.class_1541;

/**
 * Groups leashed entities for the per-category config switches.
 */
public enum LeashCategory {
    BLOCKS,
    ITEMS,
    MOBS,
    /** Anything not covered above. */
    OTHER;

    /**
     * Order matters; an entity that matches several tests gets the first category.
     */
    public static LeashCategory of(class_1297 entity) {
        /* A falling block is a block before it is anything else. */
        if (entity instanceof class_1540) return BLOCKS;
        if (entity instanceof class_1308) return MOBS;
        if (entity instanceof class_1530 || entity instanceof class_1531
                || entity instanceof class_1511 || entity instanceof class_1541) return ITEMS;
        return OTHER;
    }

    /**
     * Whether a lead a player puts on this category is thrown out as a lasso.
     */
    public boolean throwsLead() {
        // Config is read on every call, not cached.
        LeashConfig cfg = LeashConfig.get();
        return switch (this) {
            case BLOCKS -> cfg.throwLeadBlocks;
            case ITEMS -> cfg.throwLeadItems;
            case MOBS -> cfg.throwLeadMobs;
            case OTHER -> cfg.throwLeadOther;
        };
    }

    /** Whether this category tumbles while on a lead. */
    public boolean tumbles() {
        LeashConfig cfg = LeashConfig.get();
        return switch (this) {
            case BLOCKS -> cfg.tumbleBlocks;
            case ITEMS -> cfg.tumbleItems;
            case MOBS -> cfg.tumbleMobs;
            case OTHER -> cfg.tumbleOther;
        };
    }
}
