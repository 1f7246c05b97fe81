/*
 * Tests the mod's key bindings by setting raw key states on the client's key mappings and then
 * checking both the commands the client sends and what the server does. A short tap of R sends
 * release. Holding T sends tow on and renews it, and letting go sends tow off. The two keys
 * together send release towed, and T, which is also the chat key, opens chat when let go unless
 * something else happened while it was held. sent reads the client connection's list of sent
 * commands.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import net.minecraft.class_408;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class LeashKeysTest extends GameTest {
    /**
     * Keyboard keys are picked by GLFW code, and LEFT is button 0 of the mouse type.
     */
    private static final class_3675.class_306 R = class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_R);
    private static final class_3675.class_306 T = class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_T);
    private static final class_3675.class_306 G = class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_G);
    private static final class_3675.class_306 LEFT = class_3675.class_307.field_1672.method_1447(0);

    @AfterEach
    void letGo() {
        for (class_3675.class_306 key : List.of(R, T, G, LEFT)) {
            class_304.method_1416(key, false);
        }
        // The tick after the keys go up lets the key handlers see the release before the binding
        // is reset.
        ticks(1);
        class_304 tow = mapping("key.leasheverything.tow");
        // The tow key goes back to its default, which undoes the G binding made in the last test.
        // The call after it follows each rebinding in this file.
        game.minecraft.field_1690.method_1641(tow, tow.method_1429());
        class_304.method_1426();
    }

    private class_304 mapping(String name) {
        return Arrays.stream(game.minecraft.field_1690.field_1839).filter(m -> m.method_1431().equals(name))
            .findFirst().orElseThrow();
    }

    private void press(class_3675.class_306 key) {
        class_304.method_1416(key, true);
        class_304.method_1420(key);
    }

    private void release(class_3675.class_306 key) {
        class_304.method_1416(key, false);
    }

    private List<String> sent() {
        return game.minecraft.connection.sentCommands;
    }

    @Test
    void tappingTheReleaseKeyOfTheModsCategoryReleasesWhatThePlayerLeads() {
        for (String name : List.of("key.leasheverything.release_all", "key.leasheverything.tow")) {
            // Both of the mod's keys must be in a category whose translated name is Leash
            // Everything.
            assertEquals("Leash Everything", class_2561.method_43471(mapping(name).method_1423()).getString());
        }
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(1);
        player.method_7287(cow, class_1268.field_5808);

        // Held for 2 ticks and then let go, the key counts as a tap, so one release command goes
        // out.
        press(R);
        ticks(2);
        release(R);
        ticks(1);

        assertEquals(List.of("leasheverything release"), sent());
        assertNull(cow.method_5933());
        assertEquals("Released 1", player.messages.get(player.messages.size() - 1).getString());
    }

    @Test
    void holdingTheReleaseKeyIsNoTapAndATapWithNothingLedIsAnswered() {
        press(R);
        ticks(12);
        release(R);
        ticks(1);
        // Holding for 12 ticks is too long for a tap and sends nothing, while 11 ticks still
        // counts as a tap.
        assertTrue(sent().isEmpty());

        press(R);
        ticks(11);
        release(R);
        ticks(1);
        assertEquals(List.of("leasheverything release"), sent());
        assertEquals("You are not leading anything", player.messages.get(player.messages.size() - 1).getString());
    }

    /** Tow key and chat key are both T: letting go of the tow key opens the chat, as the chat key would have. */
    @Test
    void holdingTheTowKeyTowsRemindsTheServerEveryTwentyTicksAndLettingGoOpensTheChat() {
        press(T);
        ticks(20);
        // After 20 ticks held, only one tow on has been sent; the 21st tick adds the reminder, and
        // letting go adds tow off.
        assertEquals(List.of("leasheverything tow on"), sent());
        ticks(1);
        release(T);
        ticks(1);
        assertEquals(List.of("leasheverything tow on", "leasheverything tow on", "leasheverything tow off"), sent());
        // The chat screen is open because T is also the chat key.
        assertInstanceOf(class_408.class, game.minecraft.field_1755);
    }

    @Test
    void theReleaseKeyPressedWhileTowingReleasesTheTowedOnly() {
        class_1430 towed = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        class_1430 tug = spawn(class_1299.field_6085, 5.5, 0, 0.5);
        class_1430 led = spawn(class_1299.field_6085, -2.5, 0, 0.5);
        // towed is held by another cow, not by a player, so release towed frees it while the
        // player's led cow stays.
        towed.method_5954(tug, true);
        holdLeads(1);
        player.method_7287(led, class_1268.field_5808);

        press(T);
        ticks(3);
        press(R);
        ticks(2);
        release(R);
        ticks(1);
        release(T);
        ticks(1);

        List<String> chord =
            List.of("leasheverything tow on", "leasheverything release towed", "leasheverything tow off");
        assertEquals(chord, sent());
        assertNull(towed.method_5933());
        assertSame(player, led.method_5933());
        // No chat screen opens: the chord takes over the tow key's let-go.
        assertNull(game.minecraft.field_1755);

        // The other way round: the tow key pressed while the release key is held.
        press(R);
        ticks(1);
        press(T);
        ticks(1);
        release(T);
        release(R);
        ticks(1);
        // The second chord must send the same three commands, as entries four to six.
        assertEquals(chord, sent().subList(3, 6));
    }

    @Test
    void theChatStaysShutAfterAnAttackWhileTowingOrWithATowKeyOfItsOwn() {
        press(T);
        press(LEFT);
        ticks(1);
        release(LEFT);
        release(T);
        ticks(1);
        // A mouse attack while T is held keeps the let-go from opening chat.
        assertNull(game.minecraft.field_1755);

        game.minecraft.field_1690.method_1641(mapping("key.leasheverything.tow"), G);
        class_304.method_1426();
        press(G);
        ticks(1);
        release(G);
        ticks(1);
        // With tow moved to G, chat no longer shares the key, so no screen opens. The 4 commands
        // are tow on and tow off from T, then the same two from G.
        assertEquals(4, sent().size());
        assertNull(game.minecraft.field_1755);
    }
}
