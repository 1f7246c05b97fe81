/*
 * Checks how a mob behaves once leashed. A hostile mob drops its holder as a target and refuses
 * it, a tied mob far from players is kept from despawning, and a mob that converts into a new
 * entity keeps its lead. Each behaviour is then switched off through a LeashConfig flag to show
 * that the flag controls it.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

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

class LeashedMobMannersTest extends GameTest {

    @Test
    void aLeashedHostileMobDropsAndRefusesItsHolderAsTarget() {
        class_1621 slime = spawn(class_1299.field_6069, 2.5, 0, 0.5);
        slime.method_5980(player);
        holdLeads(1);
        player.method_7287(slime, class_1268.field_5808);
        // After one tick the target set before leashing is gone, and setting the holder as target
        // again is refused, while a different player is accepted.
        ticks(1);
        assertNull(slime.method_5968());
        slime.method_5980(player);
        assertNull(slime.method_5968());
        // This player is never added to the level; the test only needs a target other than the
        // holder.
        class_3222 other = new class_3222(class_1299.field_6097, level);
        slime.method_5980(other);
        assertSame(other, slime.method_5968());
    }

    @Test
    void withPeacefulOffALeashedMobMayTargetItsHolder() {
        LeashConfig.get().leashedMobsArePeaceful = false;
        class_1621 slime = spawn(class_1299.field_6069, 2.5, 0, 0.5);
        holdLeads(1);
        player.method_7287(slime, class_1268.field_5808);
        // The target is set after leashing, and with peaceful off it survives the tick.
        slime.method_5980(player);
        ticks(1);
        assertSame(player, slime.method_5968());
    }

    @Test
    void aLeashedMobFarFromPlayersDoesNotDespawnUnlessTheConfigSays() {
        // A fence 200 blocks out puts both slimes far from the player, where the loose one
        // despawns within a tick.
        level.method_8652(new class_2338(200, 0, 0), class_2246.field_10620.method_9564(), 3);
        class_1621 tied = spawn(class_1299.field_6069, 201.5, 0, 0.5);
        tied.method_5954(class_1532.method_6932(level, new class_2338(200, 0, 0)), true);
        class_1621 loose = spawn(class_1299.field_6069, 201.5, 0, 3.5);
        ticks(1);
        assertTrue(loose.method_31481());
        assertFalse(tied.method_31481());

        // With despawn prevention off, the tied slime is removed on the very next tick.
        LeashConfig.get().preventDespawn = false;
        ticks(1);
        assertTrue(tied.method_31481());
    }

    @Test
    void aConvertedMobKeepsItsLeashToTheSameHolderUnlessTheConfigSays() {
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(cow, class_1268.field_5808);
        class_1430 converted = cow.method_29243(class_1299.field_6085, false);
        assertSame(player, converted.method_5933());
        // Two leads minus the one spent on the cow, with none handed back by the conversion,
        // leaves one, and none lies on the ground.
        assertEquals(1, leadsIn(player));
        assertEquals(0, leadsDroppedAt(converted));

        LeashConfig.get().keepLeashOnConversion = false;
        // With the flag off, the second conversion leaves the new mob unleashed and the lead comes
        // back to the player, making two again.
        assertNull(converted.method_29243(class_1299.field_6085, false).method_5933());
        assertEquals(2, leadsIn(player));
    }
}
