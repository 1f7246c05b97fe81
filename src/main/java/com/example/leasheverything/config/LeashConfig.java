package com.example.leasheverything.config;

import com.example.leasheverything.Constants;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.file.Files;
import java.nio.file.Path;

/**
 * All tunable settings, persisted to leasheverything.json in the config
 * directory. Plain, lenient fields: missing keys fall back to defaults and
 * out-of-range numbers get clamped.
 */
public final class LeashConfig {

    // ---- What can be lassoed ----

    /** Hostile mobs. */
    public boolean leashHostileMobs = true;
    /** Villagers. */
    public boolean leashVillagers = true;
    /** Water animals. */
    public boolean leashWaterAnimals = true;
    /** Bats. */
    public boolean leashBats = true;
    /** Special mobs. */
    public boolean leashSpecialMobs = true;
    /** Bosses. */
    public boolean leashBosses = true;
    /** All other mobs. */
    public boolean leashOtherMobs = true;
    /** Vehicles. */
    public boolean leashVehicles = true;
    /** Armor stands. */
    public boolean leashArmorStands = true;
    /** Blocks. */
    public boolean leashBlocks = true;
    /** End crystals. */
    public boolean leashEndCrystals = true;
    /** TNT. */
    public boolean leashTnt = true;
    /** Hanging entities such as paintings and item frames. */
    public boolean leashHangingEntities = true;
    /** Other players. */
    public boolean leashPlayers = false;

    // ---- What can be pulled ----

    /** Whether everything on a leash gets pulled. */
    public boolean pullEverything = true;
    /** Pull force in percent (100 = normal). */
    public int pullStrengthPercent = 100;
    /** Distance in blocks at which the pull starts working. */
    public double pullStartDistance = 6.0;
    /** Whether the rope can snap when stretched too far. */
    public boolean ropeCanSnap = true;
    /** Distance in blocks at which the rope snaps. */
    public double snapDistance = 10.0;
    /** Who drags whom when big mobs are leashed. See {@link BigMobMode}. */
    public BigMobMode bigMobs = BigMobMode.THEY_DRAG_YOU;

    // ---- Tethered blocks ----

    /** Whether towing is enabled. */
    public boolean towing = true;
    /** Whether carried blocks glow. */
    public boolean carriedBlocksGlow = true;
    /** Whether fire spreads from carried blocks. */
    public boolean carriedFireSpreads = true;
    /** Whether carried blocks settle back into the world when they land. */
    public boolean settleBlocks = true;

    // ---- Throws ----

    /** Whether a lead can be thrown at blocks, items, mobs and other entities. */
    public boolean throwLeadBlocks = true;
    public boolean throwLeadItems = true;
    public boolean throwLeadMobs = true;
    public boolean throwLeadOther = true;

    // ---- Lassoing direction ----

    /** Whether the lasso grip varies. */
    public boolean varyLassoGrip = false;

    // ---- Tumbling ----

    /** Whether carried blocks, items, mobs and other entities tumble. */
    public boolean tumbleBlocks = true;
    public boolean tumbleItems = true;
    public boolean tumbleMobs = true;
    public boolean tumbleOther = true;

    // ---- Restraint consequences ----

    /** Whether leashed hostile mobs are peaceful. */
    public boolean leashedMobsArePeaceful = true;
    /** Whether a leashed mob is immune to despawning. */
    public boolean preventDespawn = true;
    /** Whether a leashed mob keeps its leash when it converts into another mob. */
    public boolean keepLeashOnConversion = true;
    /** Whether the lead is given back when the leash is removed. */
    public boolean returnLeadWhenRemoved = true;
    /** Whether leashed players can break free. */
    public boolean playersBreakFree = true;

    // ---- Rope appearance ----

    /** Whether ropes are drawn at all. */
    public boolean ropeVisible = true;
    /** Rope color. */
    public RopeColor ropeColor = RopeColor.BROWN;
    /** Whether the rope glows. */
    public boolean ropeGlows = false;
    /** Rope thickness in percent of the default. */
    public int ropeThicknessPercent = 100;

    /**
     * Bounds applied by clamp(); e.g. a pullStrengthPercent of 500 in the file becomes 400.
     */
    public static final int MIN_PULL_STRENGTH = 25, MAX_PULL_STRENGTH = 400;
    public static final double MIN_PULL_START = 2, MAX_PULL_START = 16;
    public static final double MIN_SNAP = 6, MAX_SNAP = 64;
    public static final int MIN_THICKNESS = 50, MAX_THICKNESS = 300;

    // ---- Plumbing ----

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE_NAME = "leasheverything.json";
    /**
     * Volatile so a config swapped in by load() is seen whole by other threads; resetAll() instead
     * writes into this same object.
     */
    private static volatile LeashConfig instance = new LeashConfig();
    private static Path configFile;

    /**
     * Returns the live object, so later resets and clamps show through any reference a caller
     * keeps.
     */
    public static LeashConfig get() {
        return instance;
    }

    /**
     * A fresh object holding the field initializers; it is never stored or saved.
     */
    public static LeashConfig defaults() {
        return new LeashConfig();
    }

    /**
     * Percent as a factor: 150 gives 1.5, and after clamp() the result lies between 0.25 and 4.0.
     */
    public double pullStrength() {
        return pullStrengthPercent / 100.0;
    }

    /** Puts every setting back to its default and saves it. */
    public static void resetAll() {
        // Copies into the existing instance rather than replacing it, so references taken from
        // get() see the reset too.
        instance.copyFrom(new LeashConfig());
        save();
    }

    /**
     * Must list every setting field; one left out here keeps its current value on reset.
     */
    private void copyFrom(LeashConfig o) {
        leashHostileMobs = o.leashHostileMobs; leashVillagers = o.leashVillagers;
        leashWaterAnimals = o.leashWaterAnimals; leashBats = o.leashBats;
        leashSpecialMobs = o.leashSpecialMobs; leashBosses = o.leashBosses;
        leashOtherMobs = o.leashOtherMobs; leashVehicles = o.leashVehicles;
        leashArmorStands = o.leashArmorStands; leashBlocks = o.leashBlocks;
        leashEndCrystals = o.leashEndCrystals; leashTnt = o.leashTnt;
        leashHangingEntities = o.leashHangingEntities; leashPlayers = o.leashPlayers;
        pullEverything = o.pullEverything;
        pullStrengthPercent = o.pullStrengthPercent; pullStartDistance = o.pullStartDistance;
        ropeCanSnap = o.ropeCanSnap; snapDistance = o.snapDistance; bigMobs = o.bigMobs;
        towing = o.towing; carriedBlocksGlow = o.carriedBlocksGlow;
        carriedFireSpreads = o.carriedFireSpreads; settleBlocks = o.settleBlocks;
        throwLeadBlocks = o.throwLeadBlocks; throwLeadItems = o.throwLeadItems;
        throwLeadMobs = o.throwLeadMobs; throwLeadOther = o.throwLeadOther;
        varyLassoGrip = o.varyLassoGrip;
        tumbleBlocks = o.tumbleBlocks; tumbleItems = o.tumbleItems;
        tumbleMobs = o.tumbleMobs; tumbleOther = o.tumbleOther;
        leashedMobsArePeaceful = o.leashedMobsArePeaceful; preventDespawn = o.preventDespawn;
        keepLeashOnConversion = o.keepLeashOnConversion;
        returnLeadWhenRemoved = o.returnLeadWhenRemoved;
        playersBreakFree = o.playersBreakFree;
        ropeVisible = o.ropeVisible;
        ropeColor = o.ropeColor; ropeGlows = o.ropeGlows;
        ropeThicknessPercent = o.ropeThicknessPercent;
    }

    /** Clamps numeric fields into their allowed ranges. Called after loading
     *  and before saving, so the file on disk is always valid. */
    public void clamp() {
        pullStrengthPercent = Math.max(MIN_PULL_STRENGTH, Math.min(MAX_PULL_STRENGTH, pullStrengthPercent));
        pullStartDistance = Math.max(MIN_PULL_START, Math.min(MAX_PULL_START, pullStartDistance));
        snapDistance = Math.max(MIN_SNAP, Math.min(MAX_SNAP, snapDistance));
        // Runs after both range clamps, so it sees final values: pull start 12 with snap 8 gives
        // snap 13. It stays under MAX_SNAP, since pull start is at most 16.
        snapDistance = Math.max(snapDistance, pullStartDistance + 1); // snap must come after the pull
        ropeThicknessPercent = Math.max(MIN_THICKNESS, Math.min(MAX_THICKNESS, ropeThicknessPercent));
        // Gson can leave enum fields null, e.g. for an explicit JSON null.
        if (ropeColor == null) ropeColor = RopeColor.BROWN;
        if (bigMobs == null) bigMobs = BigMobMode.THEY_DRAG_YOU;
    }

    /**
     * Replaces the instance only after a successful parse and clamp, so a failure leaves the
     * previous settings in place.
     */
    public static void load(Path configDir) {
        configFile = configDir.resolve(FILE_NAME);
        try {
            // With no file the defaults stay, and the save below creates the file.
            if (Files.exists(configFile)) {
                // A read or parse error jumps to the catch and skips the save, so a broken file is
                // left as it is rather than overwritten.
                LeashConfig loaded = GSON.fromJson(Files.readString(configFile), LeashConfig.class);
                // An empty file parses to null and keeps the current settings.
                if (loaded != null) {
                    loaded.clamp();
                    instance = loaded;
                }
            }
            save(); // write back so newly added settings appear in the file
        } catch (Exception e) {
            Constants.LOG.error("Failed to load {}, using defaults", configFile, e);
        }
    }

    public static void save() {
        // Before load() sets the path this does nothing, so resetAll() then changes memory only.
        if (configFile == null) return;
        try {
            // Clamps the live instance itself, not just the written copy.
            instance.clamp();
            Files.createDirectories(configFile.getParent());
            Files.writeString(configFile, GSON.toJson(instance));
        } catch (Exception e) {
            Constants.LOG.error("Failed to save {}", configFile, e);
        }
    }
}
