/*
 * Covers a player's clicks on a boat, which the mod leashes like a mob: leashing and letting go,
 * taking over from another holder, a spectator's click, and a tow-mode click on a dragon part.
 * Each test starts with a boat two blocks east of the player and three leads in hand. holderOf
 * reads the mod's holder through LeashableEntity, leadsInHand counts the main-hand stack, and
 * leadsDroppedNear counts lead items within a block of the entity's box.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_1542;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_3222;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A player's click on an entity that is not a mob, with or without a lead in hand. */
class LeadClickTest extends GameTest {
    private class_1690 boat;

    @BeforeEach
    void boatAndLeads() {
        boat = spawn(class_1299.field_6121, 2.5, 0, 0.5);
        holdLeads(3);
    }

    private static class_1297 holderOf(class_1297 entity) {
        return ((LeashableEntity) entity).leasheverything$getLeashHolder();
    }

    private int leadsInHand() {
        return player.method_5998(class_1268.field_5808).method_7947();
    }

    private int leadsDroppedNear(class_1297 entity) {
        return level.method_8390(class_1542.class, entity.method_5829().method_1014(1),
                item -> item.method_6983().method_31574(class_1802.field_8719)).size();
    }

    @Test
    void clickingABoatWithALeadLeashesItAndAgainLetsGo() {
        // Leashing returns the first result constant and spends one of the three leads, leaving 2.
        assertEquals(class_1269.field_21466, player.method_7287(boat, class_1268.field_5808));
        assertSame(player, holderOf(boat));
        assertEquals(2, leadsInHand());

        // The second click lets go. The lead is dropped next to the boat instead of going back to
        // the hand, which still holds 2.
        player.method_7287(boat, class_1268.field_5808);
        assertNull(holderOf(boat));
        assertEquals(1, leadsDroppedNear(boat));
        assertEquals(2, leadsInHand());
    }

    @Test
    void aBoatHeldBySomeoneElseIsReeledInOnlyWithALead() {
        class_3222 other = new class_3222(class_1299.field_6097, level);
        level.method_8649(other);
        // A second player with one lead in slot 0 leashes the boat first.
        other.method_31548().field_7547.set(0, new class_1799(class_1802.field_8719, 1));
        other.method_7287(boat, class_1268.field_5808);
        assertSame(other, holderOf(boat));

        // The selected slot is emptied: without a lead in hand, the click must leave the other
        // player's hold in place.
        player.method_31548().field_7547.set(player.method_31548().field_7545, class_1799.field_8037);
        player.method_7287(boat, class_1268.field_5808);
        assertSame(other, holderOf(boat));

        holdLeads(3);
        // With three leads again, the click takes the boat over. The other player's lead drops at
        // the boat and one of the three is spent.
        player.method_7287(boat, class_1268.field_5808);
        assertSame(player, holderOf(boat));
        assertEquals(1, leadsDroppedNear(boat));
        assertEquals(2, leadsInHand());
    }

    @Test
    void aSpectatorsClickDoesNothing() {
        // Even with leads in hand, a spectator's click changes neither the holder nor the count of
        // 3.
        player.spectator = true;
        player.method_7287(boat, class_1268.field_5808);
        assertNull(holderOf(boat));
        assertEquals(3, leadsInHand());
    }

    @Test
    void whileTowingAClickOnADragonPartTiesWhatThePlayerHoldsToTheDragon() {
        player.method_7287(boat, class_1268.field_5808);
        class_1510 dragon = spawn(class_1299.field_6116, 0.5, 0, 6.5);
        // The click target is a part with width and height 1 built on the dragon, not the dragon
        // itself.
        class_1508 head = new class_1508(dragon, 1.0F, 1.0F);
        // Towing is switched on with the same client command the keys send. The click on the part
        // ties the boat the player leads to the dragon that owns the part, and the hand stays at 2
        // from the first leash.
        game.minecraft.method_1562().method_45730("leasheverything tow on");

        assertEquals(class_1269.field_21466, player.method_7287(head, class_1268.field_5808));
        assertSame(dragon, holderOf(boat));
        assertEquals(2, leadsInHand());
    }
}
