package com.example.leasheverything;

import com.example.leasheverything.config.LeashConfig;

import java.util.List;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1921;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_287.Vertex;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/** A fresh single-player game for each test, with the mod loaded once, on a stone floor at y = -1. */
public abstract class GameTest {
    protected class_1132 game;
    protected class_3218 level;
    protected class_3222 player;

    @BeforeAll
    static void loadMod() {
        // Static under @BeforeAll, so the loader starts once per test class, not once per test.
        FabricLoaderImpl.INSTANCE.start();
    }

    @BeforeEach
    void newGame() {
        // The config is reset first, so a setting changed by one test never reaches the next.
        LeashConfig.resetAll();
        game = new class_1132();
        level = game.level;
        player = game.player;
        // A 25 by 25 floor from -12 to 12 at y -1, so entities spawned at y 0 stand on it.
        for (int x = -12; x <= 12; x++) {
            for (int z = -12; z <= 12; z++) {
                level.method_8652(new class_2338(x, -1, z), class_2246.field_10340.method_9564(), 3);
            }
        }
        // The player starts at the centre of the block at the origin.
        player.method_5814(0.5, 0, 0.5);
    }

    protected <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
        T entity = type.method_5883(level);
        // The position is set before the entity is added, so it enters the level in place.
        entity.method_5814(x, y, z);
        level.method_8649(entity);
        return entity;
    }

    /** The client's copy of an entity the server has sent it. */
    @SuppressWarnings("unchecked")
    protected <T extends class_1297> T seen(T entity) {
        return (T) game.clientLevel.method_8469(entity.method_5628());
    }

    protected void holdLeads(int count) {
        // This replaces the stack in the selected hotbar slot, discarding what was there, because
        // clicks use the main hand.
        player.method_31548().field_7547.set(player.method_31548().field_7545, new class_1799(class_1802.field_8719, count));
    }

    /** Lead items lying within a block of the entity, in its level. */
    protected static int leadsDroppedAt(class_1297 entity) {
        // The entity's box is grown by one block on every side. This counts item entities, not the
        // leads within each stack.
        return entity.method_37908().method_8390(class_1542.class, entity.method_5829().method_1014(1),
                item -> item.method_6983().method_31574(class_1802.field_8719)).size();
    }

    /** Leads in the player's main inventory. */
    protected static int leadsIn(class_1657 player) {
        // Only the main inventory list is summed, across all lead stacks in it.
        return player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(class_1802.field_8719))
                .mapToInt(class_1799::method_7947).sum();
    }

    /** A falling block's quads as a frame draws it, camera at the origin. */
    protected List<Vertex> drawn(class_1540 block, float partialTick) {
        return drawn(block, partialTick, class_1921.method_23577());
    }

    /** What a frame draws of the entity into one render type, camera at the origin, so in world space. */
    protected List<Vertex> drawn(class_1297 entity, float partialTick, class_1921 type) {
        class_4597.class_4598 buffers = new class_4597.class_4598();
        // The entity is drawn at its interpolated position with the camera at the origin, so the
        // vertices land in world space.
        class_243 at = entity.method_30950(partialTick);
        game.minecraft.method_1561().method_3954(entity, at.field_1352, at.field_1351, at.field_1350, 0, partialTick,
            new class_4587(), buffers, 0);
        return ((class_287) buffers.getBuffer(type)).vertices;
    }

    protected static class_243 middle(List<Vertex> vertices) {
        class_243 sum = class_243.field_1353;
        for (Vertex v : vertices) {
            sum = sum.method_1031(v.x(), v.y(), v.z());
        }
        // This is the plain average of the vertices. An empty list gives 1/0, and every coordinate
        // comes out NaN.
        return sum.method_1021(1.0 / vertices.size());
    }

    protected void ticks(int count) {
        // A count of zero or less runs no ticks.
        for (int i = 0; i < count; i++) {
            game.tick();
        }
    }
}
