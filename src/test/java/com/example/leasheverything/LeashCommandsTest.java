/*
 * Drives the mod's commands through the client connection and checks their effect on the server.
 * With tow on, block and entity clicks tie whatever the player leads. Tow off, or 61 ticks without
 * a new tow on, ends that. release frees everything the player leads, and release towed frees only
 * leashes held by neither a player nor a fence knot. Each test has a cow, a boat, a stone block at
 * STONE and a fence at FENCE, with four leads in hand. assertLastMessage checks the newest
 * message's translation key, and its arguments when some are given.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1532;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;
import net.minecraft.class_5250;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The commands the client sends: towing on and off, and releasing. */
class LeashCommandsTest extends GameTest {
    private static final class_2338 STONE = new class_2338(0, 0, 4);
    private static final class_2338 FENCE = new class_2338(-2, 0, 4);
    private class_1430 cow;
    private class_1690 boat;

    @BeforeEach
    void cowBoatStoneAndFence() {
        cow = spawn(class_1299.field_6085, 3.5, 0, 2.5);
        boat = spawn(class_1299.field_6121, -2.5, 0, 2.5);
        level.method_8652(STONE, class_2246.field_10340.method_9564(), 3);
        level.method_8652(FENCE, class_2246.field_10620.method_9564(), 3);
        holdLeads(4);
    }

    private void command(String command) {
        game.minecraft.method_1562().method_45730(command);
    }

    private class_1269 click(class_2338 pos) {
        return player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(pos.method_10263() + 0.5, 1, pos.method_10260() + 0.5), class_2350.field_11036, pos, false));
    }

    private void click(class_1297 entity) {
        player.method_7287(entity, class_1268.field_5808);
    }

    private class_1297 holderOf(class_1297 entity) {
        return ((LeashableEntity) entity).leasheverything$getLeashHolder();
    }

    private int leadsInInventory() {
        return player.method_31548().field_7547.stream().filter(stack -> stack.method_31574(class_1802.field_8719))
                .mapToInt(class_1799::method_7947).sum();
    }

    private void assertLastMessage(String key, Object... args) {
        class_5250 message = (class_5250) player.messages.get(player.messages.size() - 1);
        assertEquals(key, message.getKey());
        // Arguments are compared only when some are passed, so a call with just a key accepts any
        // arguments.
        if (args.length > 0) assertArrayEquals(args, message.getArgs());
    }

    @Test
    void whileTowingAClickOnABlockTiesWhatThePlayerLeadsToAKnotThere() {
        click(cow);
        click(boat);
        command("leasheverything tow on");
        // Stone is not a fence, yet while towing the click succeeds and ties both the cow and the
        // boat to one knot placed at STONE.
        assertEquals(class_1269.field_21466, click(STONE));
        class_1532 knot = assertInstanceOf(class_1532.class, cow.method_5933());
        assertEquals(STONE, knot.method_6896());
        assertSame(knot, holderOf(boat));
    }

    @Test
    void whileTowingAClickOnAnEntityTiesWhatThePlayerLeadsToIt() {
        class_1430 other = spawn(class_1299.field_6085, 1.5, 0, -2.5);
        click(cow);
        click(boat);
        command("leasheverything tow on");
        // Clicking another cow hands both leashes over to it, and the tied message confirms this.
        click(other);
        assertSame(other, cow.method_5933());
        assertSame(other, holderOf(boat));
        assertLastMessage("leasheverything.towing.tied");
    }

    @Test
    void aTieThatWouldCloseALoopIsRefused() {
        // With nothing led, a click picks the cow and the next one ties it to the boat.
        command("leasheverything tow on");
        click(cow);
        click(boat);
        assertSame(boat, cow.method_5933());
        // The boat is picked in turn, then the cow it holds is clicked.
        click(boat);
        assertLastMessage("leasheverything.towing.picked");
        click(cow);
        // The boat would end up holding the cow that holds it, so the ring message is sent and the
        // boat stays free.
        assertLastMessage("leasheverything.towing.ring");
        assertNull(holderOf(boat));
        assertSame(boat, cow.method_5933());
    }

    @Test
    void towOffOrAnUnrenewedTowOnEndsTowing() {
        click(cow);
        command("leasheverything tow on");
        command("leasheverything tow off");
        // After tow off, the block click passes with the second result constant and ties nothing.
        assertEquals(class_1269.field_5811, click(STONE));
        command("leasheverything tow on");
        // 61 ticks without a new tow on end towing just as tow off does.
        ticks(61);
        assertEquals(class_1269.field_5811, click(STONE));
        assertSame(player, cow.method_5933());
    }

    @Test
    void releaseFreesAllThatThePlayerLeadsAndGivesTheLeadsBack() {
        click(cow);
        click(boat);
        command("leasheverything release");
        assertNull(cow.method_5933());
        assertNull(holderOf(boat));
        // Two leads were spent leashing and release gives both back, so the inventory is at 4
        // again.
        assertEquals(4, leadsInInventory());
        assertLastMessage("leasheverything.release.done", 2);

        command("leasheverything release");
        // A second release finds nothing led and answers with the none key.
        assertLastMessage("leasheverything.release.none");
    }

    @Test
    void releaseTowedFreesOnlyWhatNeitherAPlayerNorAFenceKnotHolds() {
        click(cow);
        command("leasheverything tow on");
        // The cow goes onto a knot at the stone through towing. Towing then stops, so the fence
        // click below ties the boat in the normal way.
        click(STONE);
        command("leasheverything tow off");
        click(boat);
        click(FENCE);
        class_1430 led = spawn(class_1299.field_6085, 1.5, 0, -2.5);
        click(led);
        // Both the cow and the boat now hang on knots: the cow on the stone's knot, the boat on
        // the fence's knot.
        assertTrue(cow.method_5933() instanceof class_1532);
        assertTrue(holderOf(boat) instanceof class_1532);

        // Only the cow on the stone knot counts as towed. The boat's fence knot and the player-led
        // cow stay. The inventory goes 4 - 3 + 1 = 2, and the message reports 1.
        command("leasheverything release towed");
        assertNull(cow.method_5933());
        assertTrue(holderOf(boat) instanceof class_1532);
        assertSame(player, led.method_5933());
        assertEquals(2, leadsInInventory());
        assertLastMessage("leasheverything.release.towed", 1);

        command("leasheverything release towed");
        assertLastMessage("leasheverything.release.none_towed");
    }
}
