package com.example.leasheverything;

import com.example.leasheverything.config.LeashConfig;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** A fresh single-player game for each test, with the mod loaded once, on a stone floor at y = -1. */
public abstract class GameTest {
    protected class_1132 game;
    protected class_3218 level;
    protected class_3222 player;

    @BeforeAll
    static void loadMod() {
        FabricLoaderImpl.INSTANCE.start();
    }

    @BeforeEach
    void newGame() {
        LeashConfig.resetAll();
        game = new class_1132();
        level = game.level;
        player = game.player;
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        player.method_5814(0.5, 0, 0.5);
    }

    protected <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(level);
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    protected void holdLeads(int count) {
        player.method_31548().field_7547.set(player.method_31548().field_7545, new class_1799(class_1802.field_8719, count));
    }

    /** Lead items lying within a block of the entity, in its level. */
    protected static int leadsDroppedAt(class_1297 entity) {
        return entity.method_37908().method_8390(class_1542.class, entity.method_5829().method_1014(1),
                item -> item.method_6983().method_31574(class_1802.field_8719)).size();
    }

    /** Leads in the player's main inventory. */
    protected static int leadsIn(class_1657 player) {
        return player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(class_1802.field_8719))
                .mapToInt(class_1799::method_7947).sum();
    }

    protected void ticks(int count) {
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }
}
