/*
 * Leads server entities with the player's click, then moves the player and runs ticks to check how
 * the rope acts on them: when it starts to pull, how hard it pulls, when it snaps, and how big
 * mobs, shulkers and phantoms respond. Tests change LeashConfig.get() fields as they go, and the
 * new values act from the next ticks, so one test can compare several settings.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1528;
import net.minecraft.class_1542;
import net.minecraft.class_1593;
import net.minecraft.class_1606;
import net.minecraft.class_1690;
import net.minecraft.class_1802;
import net.minecraft.class_238;
import net.minecraft.class_243;

import org.junit.jupiter.api.Test;

class RopePhysicsTest extends GameTest {

    /** Leads the entity by the player's click and waits until the thrown lead has taken hold. */
    private <T extends class_1297> T lead(T entity) {
        holdLeads(4);
        player.method_7287(entity, class_1268.field_5808);
        ticks(20);
        return entity;
    }

    @Test
    void pastThePullStartALeashedCowOrBoatIsPulledTowardsItsHolder() {
        class_1430 cow = lead(spawn(class_1299.field_6085, 3.5, 0, 0.5));
        class_1690 boat = lead(spawn(class_1299.field_6121, 3.5, 0, 2.5));
        // The player is now 8 blocks from the cow, and about 8.25 from the boat, which sits 2
        // blocks off in z.
        player.method_5814(-4.5, 0, 0.5);
        ticks(10);
        assertSame(player, cow.method_5933());
        assertTrue(cow.method_23317() < 1.5);
        assertTrue(boat.method_23317() < 1.5);
    }

    @Test
    void pathfindingMobsUseTheConfiguredPullStartSnapDistanceAndStrength() {
        LeashConfig.get().pullStartDistance = 9;
        LeashConfig.get().snapDistance = 20;
        LeashConfig.get().pullStrengthPercent = 250;
        class_1430 cow = lead(spawn(class_1299.field_6085, 3.5, 0, 0.5));
        // The player is 8 blocks away, short of the pull start of 9, so after 3 ticks the cow has
        // not moved at all.
        player.method_5814(-4.5, 0, 0.5);
        ticks(3);
        assertEquals(3.5, cow.method_23317(), 1e-9);
        // The player is now 15 blocks away, past the pull start of 9 but short of the snap
        // distance of 20, so the cow stays leashed and is pulled.
        player.method_5814(-11.5, 0, 0.5);
        ticks(1);
        assertSame(player, cow.method_5933());
        // The expected x velocity is the pull of 0.4 scaled by 250 percent, 0.4 × 2.5 = 1.0. It is
        // negative because the holder is at lower x.
        assertEquals(-0.4 * 2.5, cow.method_18798().field_1352, 1e-9);
    }

    @Test
    void pastTheSnapDistanceTheLeashBreaksAndALeadDropsUnlessRopesCannotSnap() {
        LeashConfig.get().ropeCanSnap = false;
        class_1430 cow = lead(spawn(class_1299.field_6085, 3.5, 0, 0.5));
        class_1690 boat = lead(spawn(class_1299.field_6121, 3.5, 0, 3.5));
        // The player is 15 blocks from the cow and about 15.3 from the boat; with snapping off,
        // both stay held.
        player.method_5814(-11.5, 0, 0.5);
        ticks(1);
        assertSame(player, cow.method_5933());
        // The boat's holder is read through the mod's LeashableEntity interface rather than
        // method_5933.
        assertSame(player, ((LeashableEntity) boat).leasheverything$getLeashHolder());

        LeashConfig.get().ropeCanSnap = true;
        // The player is now 33.5 blocks from the cow with snapping back on, so both leashes break
        // within one tick.
        player.method_5814(-30, 0, 0.5);
        ticks(1);
        assertNull(cow.method_5933());
        assertNull(((LeashableEntity) boat).leasheverything$getLeashHolder());
        assertEquals(2, level.method_8390(class_1542.class, new class_238(-40, -9, -9, 9, 9, 9),
                item -> item.method_6983().method_31574(class_1802.field_8719)).size());
    }

    @Test
    void aBigMobDragsItsHolderInsteadOfBeingPulled() {
        // The server: a leashed wither is not pulled by the rope while it drags, but is pulled when you drag it.
        class_1528 wither = lead(spawn(class_1299.field_6119, 3.5, 0, 0.5));
        player.method_5814(-4.5, 0, 0.5);
        ticks(2);
        // In the mode the test starts with, the wither is not pulled and stays at exactly x 3.5,
        // although it is 8 blocks from its holder.
        assertEquals(3.5, wither.method_23317(), 1e-9);
        LeashConfig.get().bigMobs = BigMobMode.YOU_DRAG_THEM;
        ticks(3);
        // Switching to YOU_DRAG_THEM lets the same pull move it below x 3.0 within three ticks.
        assertTrue(wither.method_23317() < 3.0);

        // The client: the local player leading the wither 9 blocks away is dragged towards it only in THEY_DRAG_YOU.
        LeashConfig.get().bigMobs = BigMobMode.THEY_DRAG_YOU;
        wither.method_5814(9.5, 0, 0.5);
        wither.method_18799(class_243.field_1353);
        game.localPlayer.method_5814(0.5, 0, 0.5);
        ticks(3);
        double dragged = game.localPlayer.method_23317();
        assertTrue(dragged > 1.5);
        LeashConfig.get().bigMobs = BigMobMode.YOU_DRAG_THEM;
        // The player's own momentum from the drag is cleared, so the exact equality below shows
        // that YOU_DRAG_THEM stops the client-side drag.
        game.localPlayer.method_18799(class_243.field_1353);
        ticks(3);
        assertEquals(dragged, game.localPlayer.method_23317(), 1e-9);
    }

    @Test
    void aLeashedShulkerLeavesItsWallAndIsRoped() {
        class_1606 shulker = lead(spawn(class_1299.field_6109, 3.5, 0, 0.5));
        player.method_5814(-4.5, 0, 0.5);
        ticks(20);
        assertSame(player, shulker.method_5933());
        assertTrue(shulker.method_23317() < 2.0);
        assertTrue(shulker.method_5739(player) < 7.0);
    }

    @Test
    void aLeashedPhantomCirclesAboveItsHolder() {
        class_1593 phantom = lead(spawn(class_1299.field_6078, 2.5, 2, 0.5));
        ticks(40);
        double startX = phantom.method_23317();
        double startZ = phantom.method_23321();
        for (int i = 0; i < 20; i++) {
            ticks(1);
            double dx = phantom.method_23317() - 0.5;
            double dz = phantom.method_23321() - 0.5;
            // Each tick the phantom must be 4 ± 0.3 blocks from the vertical line through x 0.5, z
            // 0.5, at a height of 3 ± 0.3.
            assertEquals(4.0, Math.sqrt(dx * dx + dz * dz), 0.3);
            assertEquals(3.0, phantom.method_23318(), 0.3);
        }
        // It ends more than 4 blocks in a straight line from where the 20 checked ticks began, so
        // it travels round the circle rather than hovering.
        assertTrue(Math.hypot(phantom.method_23317() - startX, phantom.method_23321() - startZ) > 4.0);
    }
}
