/*
 * Checks, on the client, how leashes move the local player. A wither the player leads drags them
 * and overrides their walk and jump input once the rope is taut, and a second player holding the
 * leashed player pulls them along unless pulling is off. A carried block acts as something to
 * stand on or to be pushed out of. Helpers set up each case on the server and rely on the next
 * tick to send it to the client; the tests then compare the local player's input, position and
 * ground state.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.leash.GenericLeash;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1528;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_744;
import net.minecraft.class_746;

import org.junit.jupiter.api.Test;

/** The local player on the client: dragged by a big mob they lead, pulled by what holds them, standing on carried blocks. */
class LocalPlayerRopeTest extends GameTest {

    private class_746 local() {
        return game.localPlayer;
    }

    /** The player leads a wither standing 8 blocks east; the first tick sends it to the client. */
    private void leadAWither() {
        class_1528 wither = spawn(class_1299.field_6119, 8.5, 0, 0.5);
        holdLeads(1);
        player.method_7287(wither, class_1268.field_5808);
        // Eight blocks west of the wither, so the rope starts taut.
        local().method_5814(0.5, 0, 0.5);
        walkAndJump();
    }

    private void walkAndJump() {
        local().field_3913.field_3905 = 1.0F;
        // Forward input and jump are set so that a takeover shows as them being cleared.
        local().field_3913.field_3904 = true;
    }

    @Test
    void aBigMobThePlayerLeadsTakesOverTheirMovementOnTheClient() {
        leadAWither();
        ticks(1);
        class_744 input = local().field_3913;
        // One tick is enough both to clear the input and to move the player east towards the
        // wither.
        assertEquals(0.0F, input.field_3905);
        assertFalse(input.field_3904);
        assertTrue(local().method_23317() > 0.5, "dragged east: x=" + local().method_23317());
    }

    @Test
    void theRopeTakesOverOnlyOnceTautAndOnlyWhenBigMobsDrag() {
        leadAWither();
        // Four blocks from the wither the rope is slack, so the input and the position stay as
        // set.
        local().method_5814(4.5, 0, 0.5);
        ticks(1);
        assertEquals(1.0F, local().field_3913.field_3905);
        assertEquals(4.5, local().method_23317());

        // In this mode the mob does not drag the player, so even back at eight blocks the input is
        // untouched and x stays 0.5.
        LeashConfig.get().bigMobs = BigMobMode.YOU_DRAG_THEM;
        local().method_5814(0.5, 0, 0.5);
        ticks(1);
        assertEquals(1.0F, local().field_3913.field_3905);
        assertEquals(0.5, local().method_23317());
    }

    /** A second player leashes the game's player and walks 8 blocks east; the next tick sends them to its client. */
    private class_3222 ledByASecondPlayer() {
        LeashConfig.get().leashPlayers = true;
        class_3222 other = new class_3222(class_1299.field_6097, level);
        other.method_5814(2.5, 0, 0.5);
        level.method_8649(other);
        // One lead in slot 0 is enough for the single click on the player.
        other.method_31548().field_7547.set(0, new class_1799(class_1802.field_8719, 1));
        other.method_7287(player, class_1268.field_5808);
        // After the click the holder moves to x 10.5 and the local player to 0.5, ten blocks
        // apart.
        other.method_5814(10.5, 0, 0.5);
        local().method_5814(0.5, 0, 0.5);
        return other;
    }

    @Test
    void aLeashedLocalPlayerIsPulledTowardsWhatHoldsThem() {
        ledByASecondPlayer();
        ticks(1);
        double x = local().method_23317();
        ticks(1);
        // The first tick moves the player past 0.5 and the second moves them further east.
        assertTrue(x > 0.5 && local().method_23317() > x, "pulled east: x=" + x + ", then " + local().method_23317());
    }

    @Test
    void aLeashedLocalPlayerIsNotPulledWhilePullingIsOff() {
        LeashConfig.get().pullEverything = false;
        class_3222 other = ledByASecondPlayer();
        ticks(2);
        // The lead is still in place on the client, its holder's id matching the server player's,
        // yet x stays at 0.5.
        assertEquals(other.method_5628(), GenericLeash.holderOf(local()).method_5628());
        assertEquals(0.5, local().method_23317());
    }

    /** Lifts the stone at (3, 0, 0) onto a lead; the next tick sends the carried block to the client. */
    private void carryAStone() {
        class_2338 pos = new class_2338(3, 0, 0);
        level.method_8652(pos, class_2246.field_10340.method_9564(), 3);
        holdLeads(1);
        player.method_5660(true);
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(3.5, 1, 0.5), class_2350.field_11036, pos, false));
        // Sneaking is turned off again so it does not carry over into the movement tested
        // afterwards.
        player.method_5660(false);
        ticks(1);
    }

    @Test
    void aPlayerWhoseFeetAreJustBelowACarriedBlocksTopStandsOnIt() {
        carryAStone();
        local().method_5814(3.5, 0.6, 0.5);
        ticks(1);
        // Feet at 0.6, below the carried stone's top at 1.0, are lifted onto it, and the player
        // counts as on the ground.
        assertEquals(1.0, local().method_23318(), 1e-6);
        assertTrue(local().method_24828());
    }

    @Test
    void aPlayerInsideACarriedBlockIsMovedOutSideways() {
        carryAStone();
        local().method_5814(3.4, 0, 0.5);
        ticks(1);
        // From x 3.4 the player is moved 0.2 sideways to 3.2, and the height is left at 0.
        assertEquals(3.2, local().method_23317(), 1e-6);
        assertEquals(0.0, local().method_23318(), 1e-6);
    }
}
