package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_287.Vertex;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A leashed entity pulled off balance is drawn turned, on the client. */
class TumbleTest extends GameTest {
    private class_1430 cow;

    /** The client's copy of a cow in mid-air on the player's lead, once the lead has taken hold. */
    @BeforeEach
    void leashedClientCow() {
        game.localPlayer.method_5814(0.5, 0, 0.5);
        // One block up, so it hangs in mid-air on the lead.
        class_1430 server = spawn(class_1299.field_6085, 3.5, 1, 0.5);
        holdLeads(1);
        player.method_7287(server, class_1268.field_5808);
        ticks(20);
        cow = seen(server);
    }

    /** The player steps off past the lead's pull; the server yanks the cow after it, and the client sees it move. */
    private void yank() {
        // Both the server's player and the client's move to x -4.5, eight blocks from the cow at
        // 3.5.
        player.method_5814(-4.5, 0, 0.5);
        game.localPlayer.method_5814(-4.5, 0, 0.5);
        ticks(3);
    }

    /** The corners of the cow's body as drawn in a frame, camera at the origin. */
    private List<Vertex> body(float partialTick) {
        return drawn(cow, partialTick, class_1921.method_23577());
    }

    /** How far the drawn body's lowest corner is lifted off its feet. */
    private double tilt(List<Vertex> body) {
        // Zero for an upright body, whose lowest corners sit at its feet.
        return body.stream().mapToDouble(Vertex::y).min().orElseThrow() - cow.method_23318();
    }

    @Test
    void aYankedCowIsDrawnTurnedAboutItsMiddle() {
        yank();
        List<Vertex> body = body(1);
        assertEquals(8, body.size());
        class_243 middle = class_243.field_1353;
        for (Vertex v : body) {
            // The mean of the eight corners is the body's centre, which a turn about the middle
            // leaves 0.7 above the feet.
            middle = middle.method_1031(v.x() / 8, v.y() / 8, v.z() / 8);
        }
        assertTrue(middle.method_1022(cow.method_19538().method_1031(0, 0.7, 0)) < 1.0E-4,
            "turned about its middle: " + middle);
        assertTrue(Math.abs(tilt(body)) > 0.01, "no longer upright: " + tilt(body));
        assertTrue(Math.abs(tilt(body(0))) < Math.abs(tilt(body)), "eased in between ticks");
    }

    @Test
    void aMobStaysUprightWhenMobsDoNotTumble() {
        LeashConfig.get().tumbleMobs = false;
        yank();
        assertEquals(0.0, tilt(body(1)), 1.0E-6);
    }
}
