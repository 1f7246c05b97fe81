/*
 * Tests that paintings and item frames on a lead come off their wall. hangOnWall places a block
 * behind the spawn point, so the entity has support when it appears. free reads the mod's flag
 * through the FreeHanging cast. The tests read it from server entities and from the client's
 * copies, which are looked up by entity id, so the state must also reach the client.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1533;
import net.minecraft.class_1534;
import net.minecraft.class_2246;
import net.minecraft.class_2338;

import org.junit.jupiter.api.Test;

/** Paintings and item frames on a lead hang free: off the wall, without support, and so on the client. */
class FreeHangingTest extends GameTest {
    /**
     * This is directly behind the spawn point (3, 1, 0), one step toward negative z.
     */
    private final class_2338 wall = new class_2338(3, 1, -1);

    private <T extends class_1297> T hangOnWall(class_1299<T> type) {
        level.method_8652(wall, class_2246.field_10340.method_9564(), 3);
        return spawn(type, 3, 1, 0);
    }

    private boolean free(class_1297 hanging) {
        return ((FreeHanging) hanging).leasheverything$isFree();
    }

    @Test
    void aLeashedPaintingLeavesTheWallFollowsTheRopeAndSurvivesWithoutIt() {
        class_1534 painting = hangOnWall(class_1299.field_6120);
        holdLeads(1);
        player.method_7287(painting, class_1268.field_5808);
        // The player moves to z = 8.5, so the rope has to pull the painting away from its spot.
        player.method_5814(3.5, 0, 8.5);
        // The wall goes, so only the lead keeps the painting in the world.
        level.method_8652(wall, class_2246.field_10124.method_9564(), 3);
        ticks(120);
        assertFalse(painting.method_31481());
        assertTrue(free(painting));
        // z above 2 shows the painting moved toward the player, and a distance under 6.5 shows it
        // stayed within reach of the rope.
        assertTrue(painting.method_23321() > 2.0, "followed the rope: z=" + painting.method_23321());
        assertTrue(painting.method_5739(player) < 6.5);
    }

    @Test
    void aPaintingTheConfigKeepsOffTheLeadBreaksOffWhenItsWallGoes() {
        // With hanging entities excluded, the click below must leave the painting without a
        // holder.
        LeashConfig.get().leashHangingEntities = false;
        class_1534 painting = hangOnWall(class_1299.field_6120);
        holdLeads(1);
        player.method_7287(painting, class_1268.field_5808);
        assertNull(((LeashableEntity) painting).leasheverything$getLeashHolder());
        ticks(50);
        level.method_8652(wall, class_2246.field_10124.method_9564(), 3);
        // The wall goes after 50 ticks, and 70 more ticks give the painting time to break off for
        // lack of support.
        ticks(70);
        assertTrue(painting.method_31481());
    }

    @Test
    void hangingEntitiesTakenOffTheWallReachTheClientHangingFree() {
        class_1534 painting = spawn(class_1299.field_6120, 3, 1, 0);
        class_1533 frame = spawn(class_1299.field_6043, 0, 1, 0);
        // plain is never clicked and serves as the control that must not be free.
        class_1533 plain = spawn(class_1299.field_6043, -3, 1, 0);
        holdLeads(2);
        for (class_1297 hanging : new class_1297[] {painting, frame}) {
            player.method_7287(hanging, class_1268.field_5808);
            // Each entity is clicked twice: the first click leashes it and the second lets it go.
            // Both must stay free after the lead is gone, and each of the two leads is used once.
            player.method_7287(hanging, class_1268.field_5808);
        }
        // One tick lets the server send the entities' state to the client.
        ticks(1);
        assertTrue(free(game.clientLevel.method_8469(painting.method_5628())));
        assertTrue(free(game.clientLevel.method_8469(frame.method_5628())));
        assertFalse(free(game.clientLevel.method_8469(plain.method_5628())));
    }
}
