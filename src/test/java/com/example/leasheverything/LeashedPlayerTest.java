/*
 * Checks leashing the game's own player, with a second server player as holder. holder() spawns
 * that player two blocks east with two leads in slot 0, and holderOfPlayer reads who holds the
 * game's player through LeashableEntity. The tests cover the leashPlayers switch, breaking free by
 * sneaking, the flight kick while towed, and the lead going back when the leashed player leaves.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** The game's player is the one leashed; a second player holds the lead. */
class LeashedPlayerTest extends GameTest {

    private class_3222 holder() {
        class_3222 other = new class_3222(class_1299.field_6097, level);
        // Two blocks east of the game's player, close enough for the lead click to reach.
        other.method_5814(2.5, 0, 0.5);
        level.method_8649(other);
        other.method_31548().field_7547.set(0, new class_1799(class_1802.field_8719, 2));
        return other;
    }

    private class_1297 holderOfPlayer() {
        return ((LeashableEntity) player).leasheverything$getLeashHolder();
    }

    @Test
    void withLeashPlayersOnAPlayerCanBeLeashed() {
        class_3222 other = holder();
        other.method_7287(player, class_1268.field_5808);
        // Player leashing starts off, so the first click does nothing; a count of 1 after the
        // second click shows that only the successful click spent a lead.
        assertNull(holderOfPlayer());
        LeashConfig.get().leashPlayers = true;
        other.method_7287(player, class_1268.field_5808);
        assertSame(other, holderOfPlayer());
        assertEquals(1, other.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void aSneakingPlayerBreaksFreeOnlyWhenAllowed() {
        LeashConfig.get().leashPlayers = true;
        LeashConfig.get().playersBreakFree = false;
        class_3222 other = holder();
        other.method_7287(player, class_1268.field_5808);
        player.method_5660(true);
        // With breaking free off, a tick of sneaking leaves the lead in place; once it is allowed,
        // the next tick frees the player and drops one lead beside them.
        ticks(1);
        assertSame(other, holderOfPlayer());

        LeashConfig.get().playersBreakFree = true;
        ticks(1);
        assertNull(holderOfPlayer());
        assertEquals(1, leadsDroppedAt(player));
    }

    @Test
    void aTowedPlayerIsNotKickedForFlyingButIsOnceLetGo() {
        LeashConfig.get().leashPlayers = true;
        class_3222 other = holder();
        other.method_7287(player, class_1268.field_5808);
        // Three blocks up and seven east of the holder, the player hangs in the air on the rope
        // for all 100 checked ticks.
        player.method_5814(9.5, 3, 0.5);
        ticks(100);
        assertSame(other, holderOfPlayer());
        assertFalse(player.field_13987.disconnected);

        // Clicking again lets the player go, and within 90 untethered ticks the game's own check
        // disconnects them.
        other.method_7287(player, class_1268.field_5808);
        ticks(90);
        assertTrue(player.field_13987.disconnected);
    }

    @Test
    void aLeashedPlayerWhoLeavesGivesTheLeadBack() {
        LeashConfig.get().leashPlayers = true;
        class_3222 other = holder();
        other.method_7287(player, class_1268.field_5808);
        player.method_5650(class_1297.class_5529.field_27001);
        assertNull(holderOfPlayer());
        // The holder began with two leads and spent one, so getting that one back makes two.
        assertEquals(2, leadsIn(other));
    }
}
