/*
 * Checks where a lead goes when a leashed entity is removed: back to the holding player, onto the
 * ground, or nowhere. Each test compares removal for the KILLED reason with removal for UNLOADED,
 * with creative mode, with returning turned off in the config, or with no room in the inventory.
 * leashedCow spawns a cow at a given x and leashes it to the player. The counts come from
 * GameTest's leadsIn and leadsDroppedAt.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.LeashableEntity;

import java.util.Collections;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1532;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

class LeadReturnTest extends GameTest {
    /**
     * A removal for this reason gives the lead back. A removal for UNLOADED keeps the leash, so
     * the holder is still set afterwards.
     */
    private static final class_1297.class_5529 KILLED = class_1297.class_5529.field_26998;
    private static final class_1297.class_5529 UNLOADED = class_1297.class_5529.field_27000;

    private class_1430 leashedCow(double x) {
        class_1430 cow = spawn(class_1299.field_6085, x, 0, 0.5);
        player.method_7287(cow, class_1268.field_5808);
        return cow;
    }

    @Test
    void aKilledLeashedMobGivesItsLeadBackButAnUnloadedOneKeepsIt() {
        holdLeads(3);
        class_1430 killed = leashedCow(3.5);
        class_1430 unloaded = leashedCow(-2.5);
        // Three leads minus two spent on leashing leaves 1, and the killed cow's lead brings this
        // to 2. The unloaded cow stays held, and nothing drops at the killed cow.
        killed.method_5650(KILLED);
        unloaded.method_5650(UNLOADED);
        assertNull(killed.method_5933());
        assertSame(player, unloaded.method_5933());
        assertEquals(2, leadsIn(player));
        assertEquals(0, leadsDroppedAt(killed));
    }

    @Test
    void inCreativeOrWithReturnOffNoLeadComesBack() {
        holdLeads(3);
        class_1430 inCreative = leashedCow(3.5);
        class_1430 withReturnOff = leashedCow(-2.5);
        // Creative is on only for the first removal, so each case is checked alone. Neither
        // removal adds a lead or drops one, which leaves the 1 that remained after two leashes.
        player.method_31549().field_7477 = true;
        inCreative.method_5650(KILLED);
        player.method_31549().field_7477 = false;
        LeashConfig.get().returnLeadWhenRemoved = false;
        withReturnOff.method_5650(KILLED);
        assertEquals(1, leadsIn(player));
        assertEquals(0, leadsDroppedAt(inCreative) + leadsDroppedAt(withReturnOff) + leadsDroppedAt(player));
    }

    @Test
    void theLeadDropsAtAPlayerWithAFullInventoryOrAtTheEntityWhenTheHolderIsNoPlayer() {
        holdLeads(3);
        class_1430 cow = leashedCow(3.5);
        class_1430 tied = spawn(class_1299.field_6085, 3.5, 0, 1.5);
        level.method_8652(new class_2338(3, 0, 3), class_2246.field_10620.method_9564(), 3);
        // This cow's holder is a knot on a fence at (3, 0, 3), not a player, so its lead must drop
        // at the cow itself.
        tied.method_5954(class_1532.method_6932(level, new class_2338(3, 0, 3)), true);
        // Every main-inventory slot gets a full stack of 64 leads, so the returned lead has no
        // room and drops at the player.
        Collections.fill(player.method_31548().field_7547, new class_1799(class_1802.field_8719, 64));
        cow.method_5650(KILLED);
        tied.method_5650(KILLED);
        assertEquals(1, leadsDroppedAt(player));
        assertEquals(1, leadsDroppedAt(tied));
    }

    @Test
    void aRemovedLeashedBoatGivesItsLeadBackButNotWhenUnloaded() {
        class_1690 boat = spawn(class_1299.field_6121, 2.5, 0, 0.5);
        class_1690 unloaded = spawn(class_1299.field_6121, -2.5, 0, 0.5);
        holdLeads(3);
        player.method_7287(boat, class_1268.field_5808);
        player.method_7287(unloaded, class_1268.field_5808);
        // Boats follow the same rule: 3 - 2 + 1 gives 2 leads after the kill, and the unloaded
        // boat keeps the player as its holder.
        boat.method_5650(KILLED);
        unloaded.method_5650(UNLOADED);
        assertEquals(2, leadsIn(player));
        assertSame(player, ((LeashableEntity) unloaded).leasheverything$getLeashHolder());
    }
}
