/*
 * Checks, in a running game, which mobs a player can leash by using a held lead on them: a plain
 * cow, a mob whose config category is switched off, and mobs that are already leashed. Each test
 * spawns mobs near the player through the shared base class and gives the player leads. It then
 * uses the leads on the mobs and compares the holder each mob reports with the lead counts in the
 * hand, in the inventory and on the ground.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.leasheverything.config.LeashConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1532;
import net.minecraft.class_1621;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

class LeashMobTest extends GameTest {

    @Test
    void clickingACowWithALeadLeashesItToThePlayer() {
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(cow, class_1268.field_5808);
        assertSame(player, cow.method_5933());
        // Two leads held and one spent on the cow leaves one in the main hand.
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void aMobWhoseCategoryIsOffFallsBackToTheGamesOwnCheck() {
        // With both categories off, the slime is refused while the cow is still leashed by the
        // game's own rule; switching hostile mobs back on is enough for the slime.
        LeashConfig.get().leashHostileMobs = false;
        LeashConfig.get().leashOtherMobs = false;
        class_1621 slime = spawn(class_1299.field_6069, 2.5, 0, 0.5);
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(slime, class_1268.field_5808);
        player.method_7287(cow, class_1268.field_5808);
        assertNull(slime.method_5933());
        assertSame(player, cow.method_5933());

        LeashConfig.get().leashHostileMobs = true;
        player.method_7287(slime, class_1268.field_5808);
        assertSame(player, slime.method_5933());
    }

    @Test
    void aMobTiedToAKnotIsTakenOverButNotOneHeldByAnotherPlayer() {
        level.method_8652(new class_2338(3, 0, 3), class_2246.field_10620.method_9564(), 3);
        class_1430 tied = spawn(class_1299.field_6085, 3.5, 0, 1.5);
        tied.method_5954(class_1532.method_6932(level, new class_2338(3, 0, 3)), true);
        class_3222 other = new class_3222(class_1299.field_6097, level);
        level.method_8649(other);
        class_1430 held = spawn(class_1299.field_6085, -2.5, 0, 0.5);
        held.method_5954(other, true);
        // Three leads: one goes to the cow tied to the knot and none to the cow the other player
        // already holds, so two remain.
        holdLeads(3);
        player.method_7287(tied, class_1268.field_5808);
        player.method_7287(held, class_1268.field_5808);
        assertSame(player, tied.method_5933());
        // Taking the cow off the knot drops that knot's lead beside it.
        assertEquals(1, leadsDroppedAt(tied));
        assertSame(other, held.method_5933());
        assertEquals(2, leadsIn(player));
    }
}
