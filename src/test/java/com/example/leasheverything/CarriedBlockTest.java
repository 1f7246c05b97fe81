/*
 * Checks, on the server, a block lifted onto a lead: dragged by the player, pushing a mob,
 * released to fall, placed back, lighting cells and carrying fire. lift places the block, gives
 * one lead, sneak-uses it on the block's top face, stops sneaking and returns the entity in that
 * cell. walk sets the player's x by a step and ticks after each, so the lead pulls the block
 * along. Config fields are set on LeashConfig.get() before lifting, and lightLevelAt reads the
 * level kept by the carried light block left in a cell.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.block.CarriedLightBlock;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.CarriedBlock;

import java.util.Arrays;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1540;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1944;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

/** A carried block's life: pulled, pushing, released and placed back, its light and its fire. */
class CarriedBlockTest extends GameTest {

    private class_1540 lift(class_2338 pos, class_2248 block) {
        level.method_8652(pos, block.method_9564(), 3);
        holdLeads(1);
        player.method_5660(true);
        // The hit point is the middle of the block's top face, so the use is on that exact cell.
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5),
                        class_2350.field_11036, pos, false));
        player.method_5660(false);
        // The box is just the block's own cell, so get(0) fails the test if nothing was lifted
        // there.
        return level.method_8390(class_1540.class, new class_238(pos), carried -> true).get(0);
    }

    /** Walks the player along x by {@code step} a tick. */
    private void walk(int ticks, double step) {
        for (int i = 0; i < ticks; i++) {
            // The position is set, not walked, so each tick starts with the player a whole step
            // further along x.
            player.method_5814(player.method_23317() + step, player.method_23318(), player.method_23321());
            ticks(1);
        }
    }

    private void release() {
        // Released as a command through the client's connection, the same command the release key
        // sends.
        game.minecraft.method_1562().method_45730("leasheverything release");
    }

    private int lightLevelAt(class_2338 pos) {
        class_2680 state = level.method_8320(pos);
        // -1 means the cell holds no carried light block, which differs from level 0: a chest or
        // unlit glowstone leaves a light block of level 0.
        return state.method_26204() instanceof CarriedLightBlock ? state.method_11654(CarriedLightBlock.LEVEL) : -1;
    }

    @Test
    void aPulledBlockFollowsThePlayerAndTurns() {
        class_1540 block = lift(new class_2338(3, 0, 0), class_2246.field_10340);
        ticks(13);
        boolean turned = false;
        for (int i = 0; i < 40; i++) {
            walk(1, -0.2);
            // A unit quaternion's w is cos of half its angle, so |w| < 0.999 means turned by more
            // than about 5.1 degrees (2 · acos 0.999 ≈ 0.089 rad).
            turned |= Math.abs(((CarriedBlock) block).leasheverything$getOrientation().w) < 0.999;
        }
        // The stone started at x 3.5, and 40 steps of -0.2 move the player 8 blocks towards -x.
        assertTrue(block.method_23317() < 0, "dragged along from x = 3.5 to " + block.method_23317());
        assertTrue(block.method_19538().method_1022(player.method_19538()) < 7);
        assertTrue(turned);
    }

    @Test
    void aDraggedBlockPushesACowInItsWay() {
        class_1540 block = lift(new class_2338(3, 0, 0), class_2246.field_10340);
        // Set between the stone at x 3.5 and the way the player walks, so the dragged stone comes
        // up against it.
        class_1430 cow = spawn(class_1299.field_6085, 1.5, 0, 0.5);
        ticks(13);
        walk(40, -0.2);
        assertTrue(cow.method_23317() < 0.5, "pushed from x = 1.5 to " + cow.method_23317());
        // The stone is still on the cow's +x side, so it pushed the cow rather than passing it.
        assertTrue(block.method_23317() > cow.method_23317());
    }

    @Test
    void aReleasedChestFallsLandsAndIsPlacedBackWithItsContents() {
        class_2338 high = new class_2338(3, 3, 0);
        level.method_8652(high, class_2246.field_10034.method_9564(), 3);
        ((class_2595) level.method_8321(high)).method_5447(4, new class_1799(class_1802.field_8719, 7));
        class_1540 block = lift(high, class_2246.field_10034);
        // A chest gives no light, yet lifting it leaves a light block of level 0 in its cell.
        assertEquals(0, lightLevelAt(high));
        release();
        ticks(60);
        class_2338 landed = new class_2338(3, 0, 0);
        // Released at y 3, the chest falls to y 0 within the 60 ticks and is placed there as a
        // block again.
        assertTrue(level.method_8320(landed).method_27852(class_2246.field_10034));
        assertEquals(7, ((class_2595) level.method_8321(landed)).method_5438(4).method_7947());
        assertTrue(block.method_31481());
        // The cell it was lifted from ends up empty: its light block went with it.
        assertTrue(level.method_8320(high).method_26215());
    }

    @Test
    void withSettlingOffAReleasedBlockStaysAnEntity() {
        LeashConfig.get().settleBlocks = false;
        class_1540 block = lift(new class_2338(3, 3, 0), class_2246.field_10340);
        release();
        ticks(60);
        assertFalse(block.method_31481());
        // With settling off it comes to rest on the ground at y 0 but is never placed back as a
        // block.
        assertEquals(0.0, block.method_23318(), 1e-6);
        assertFalse(level.method_8320(new class_2338(3, 0, 0)).method_27852(class_2246.field_10340));
    }

    @Test
    void aGlowingBlockLightsTheCellsItPassesAndTheyGoAfter() {
        class_2338 start = new class_2338(3, 0, 0);
        class_1540 block = lift(start, class_2246.field_10171);
        // Glowstone gives level 15 from the moment it is lifted.
        assertEquals(15, lightLevelAt(start));
        ticks(13);
        // 30 steps of -0.2 walk the player 6 blocks; the 25 ticks after let the block come to
        // rest.
        walk(30, -0.2);
        ticks(25);
        class_2338 now = block.method_24515();
        assertEquals(15, lightLevelAt(now));
        // The cell's block light is 15 too, not only the level kept in the light block.
        assertEquals(15, level.method_8314(class_1944.field_9282, now));
        // The start cell holds no light block any more: the light goes with the block.
        assertEquals(-1, lightLevelAt(start));
    }

    @Test
    void withGlowOffACarriedGlowstoneOnlyShades() {
        LeashConfig.get().carriedBlocksGlow = false;
        class_2338 start = new class_2338(3, 0, 0);
        lift(start, class_2246.field_10171);
        // With glow off a light block is still left, but at level 0.
        assertEquals(0, lightLevelAt(start));
    }

    @Test
    void carriedFireSetsWhatIsInItsCellAlight() {
        class_2338 base = new class_2338(3, 0, 0);
        level.method_8652(base.method_10084(), class_2246.field_10036.method_9564(), 3);
        // The cow stands in the cell above the stone, where the fire is and stays carried.
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 1, 0.5);
        lift(base, class_2246.field_10340);
        assertFalse(cow.method_5809());
        ticks(1);
        // Not burning straight after the lift; one tick is enough to set it alight.
        assertTrue(cow.method_5809());
    }

    @Test
    void carriedFireBesideAFenceStartsFiresBesideIt() {
        class_2338 base = new class_2338(3, 0, 0);
        class_2338 fence = new class_2338(4, 0, 1);
        level.method_8652(base.method_10084(), class_2246.field_10036.method_9564(), 3);
        level.method_8652(fence, class_2246.field_10620.method_9564(), 3);
        lift(base, class_2246.field_10340);
        // Fire spreads at random, so the server ticks until a fire appears, at most 5000 times so
        // the test cannot hang.
        for (int i = 0; i < 5000 && !firesBeside(fence); i++) {
            ticks(1);
        }
        assertTrue(firesBeside(fence));
    }

    private boolean firesBeside(class_2338 pos) {
        return Arrays.stream(class_2350.values())
                .anyMatch(side -> level.method_8320(pos.method_10093(side)).method_27852(class_2246.field_10036));
    }

    @Test
    void carriedFireInWaterGoesOutAndBurnsNothing() {
        class_2338 base = new class_2338(3, 0, 0);
        level.method_8652(base.method_10084(), class_2246.field_10036.method_9564(), 3);
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 1, 0.5);
        class_1540 block = lift(base, class_2246.field_10340);
        // Water fills the fire's cell after the lift, with the fire still carried there.
        level.method_8652(base.method_10084(), class_2246.field_10382.method_9564(), 3);
        ticks(1);
        assertFalse(cow.method_5809());
        // After one tick the cow has not caught fire and the carried block has no parts left: the
        // fire went out.
        assertTrue(((CarriedBlock) block).leasheverything$getParts().isEmpty());
    }
}
