/*
 * Reads back the leash that a client frame draws, from the leash render type's vertices, and
 * checks its shape, colour, light, culling and throw animation. The setup spawns a cow on the
 * server, lets a tick pass and keeps the client's copy. click() uses the server cow, so the server
 * leashes or frees it and sends the link, while rope() draws the client copy. The flat ribbon
 * fills the first half of each vertex list, beginning with the loop and ending at the holder; the
 * position helpers index into that half.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.config.RopeColor;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1690;
import net.minecraft.class_1921;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_287.Vertex;
import net.minecraft.class_4604;

import org.joml.Matrix4f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A leashed entity's rope as the client draws it, read back from the frame's buffers. */
class RopeRenderTest extends GameTest {
    /** Points around the tied loop: its segments plus one. */
    private static final int LOOP_POINTS = 41;

    /** The server's cow, and its copy on the client, which the tests draw. */
    private class_1430 served;
    private class_1430 cow;

    @BeforeEach
    void clientCow() {
        game.localPlayer.method_5814(0.5, 0, 0.5);
        served = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(1);
        ticks(1);
        cow = seen(served);
    }

    /** The player clicks the cow: the first click leashes it, the next lets it go; the server sends the link. */
    private void click() {
        player.method_7287(served, class_1268.field_5808);
    }

    private List<Vertex> rope(float partialTick) {
        return rope(cow, partialTick);
    }

    /** The leash vertices a frame draws for the entity, in world space. */
    private List<Vertex> rope(class_1297 entity, float partialTick) {
        return drawn(entity, partialTick, class_1921.method_23587());
    }

    private static class_243 at(Vertex v) {
        return new class_243(v.x(), v.y(), v.z());
    }

    /** The middle of the loop around the tied end (the first ribbon's loop points). */
    private static class_243 loopMiddle(List<Vertex> rope) {
        // Each loop point gives two vertices, so the loop takes the first 41 × 2 = 82.
        return middle(rope.subList(0, LOOP_POINTS * 2));
    }

    /** The middle of the flat ribbon's last cross-section, at the holder's end. */
    private static class_243 end(List<Vertex> rope) {
        // The flat ribbon's last two vertices sit at size / 2 - 2 and size / 2 - 1; for 400
        // vertices these are indices 198 and 199, and the result is their midpoint.
        return at(rope.get(rope.size() / 2 - 2)).method_35590(at(rope.get(rope.size() / 2 - 1)), 0.5);
    }

    /** Width of the flat ribbon at the holder's end. */
    private static double width(List<Vertex> rope) {
        // This is the distance between the same pair: 0.05 by default and 0.1 at 200 percent
        // thickness in the tests below.
        return at(rope.get(rope.size() / 2 - 2)).method_1022(at(rope.get(rope.size() / 2 - 1)));
    }

    private class_243 neck() {
        // The cow's x and z, at a height of 1.4 × 0.85 × 0.86, about 1.023.
        return new class_243(3.5, 1.4 * 0.85 * 0.86, 0.5);
    }

    @Test
    void aLeashedCowIsDrawnWithARopeFromTheHoldersHand() {
        click();
        List<Vertex> rope = rope(1);

        // 41 × 4 = 164 vertices covers the loop alone in both ribbons, so a larger count means a
        // tail is drawn as well.
        assertTrue(rope.size() > LOOP_POINTS * 4, "a loop and a tail, drawn flat and on edge");
        assertTrue(end(rope).method_1022(game.localPlayer.method_30951(1)) < 1.0E-3, "ends in the hand");
        assertTrue(loopMiddle(rope).method_1022(neck()) < 0.2, "tied round the neck: " + loopMiddle(rope));
        for (Vertex v : rope) {
            // Comparing green to red, rather than each channel, cancels any shading factor applied
            // to all channels alike; 0.4 / 0.5 = 0.8.
            assertEquals(0.4F / 0.5F, v.green() / v.red(), 1.0E-4F, "brown");
        }
        assertEquals(0.05, width(rope), 1.0E-3);
    }

    @Test
    void aLeashedBoatIsDrawnWithARopeToo() {
        class_1690 boat = spawn(class_1299.field_6121, -2.5, 0, 0.5);
        ticks(1);
        player.method_7287(boat, class_1268.field_5808);
        assertTrue(end(rope(seen(boat), 1)).method_1022(game.localPlayer.method_30951(1)) < 1.0E-3);
    }

    @Test
    void theRopeTakesTheConfiguredColourThicknessAndGlow() {
        click();
        assertTrue(rope(1).stream().noneMatch(v -> v.light() == 0xF000F0), "lit by the world");

        LeashConfig cfg = LeashConfig.get();
        cfg.ropeColor = RopeColor.RED;
        cfg.ropeThicknessPercent = 200;
        cfg.ropeGlows = true;
        List<Vertex> rope = rope(1);
        for (Vertex v : rope) {
            assertEquals(0.16F / 0.80F, v.green() / v.red(), 1.0E-4F, "red");
            assertEquals(0xF000F0, v.light(), "full bright");
        }
        assertEquals(0.1, width(rope), 1.0E-3);

        cfg.ropeColor = RopeColor.RAINBOW;
        Set<Integer> hues = new HashSet<>();
        for (Vertex v : rope(1)) {
            // Each channel is rounded to twentieths (0 to 20, which fits in five bits) and the
            // three are packed into one int, so near-equal colours count once. More than 10
            // distinct values means the colour changes along the rope.
            hues.add(Math.round(v.red() * 20) << 10 | Math.round(v.green() * 20) << 5 | Math.round(v.blue() * 20));
        }
        assertTrue(hues.size() > 10, "changes colour along the rope: " + hues.size());
    }

    @Test
    void withTheRopeHiddenNothingIsDrawnNotEvenTheGamesOwnLeash() {
        LeashConfig.get().ropeVisible = false;
        click();
        assertTrue(rope(1).isEmpty());
    }

    @Test
    void aCowOutOfViewIsStillRenderedWhileItsHolderIsInView() {
        // With an identity view matrix, the camera at the origin looks down negative z, so the
        // holder at z -6 is in front of it and the cow at z 10 is behind it.
        class_4604 view = new class_4604(new Matrix4f(), new Matrix4f().perspective(1.2F, 1, 0.05F, 100));
        game.localPlayer.method_5814(0.5, 0, -6);
        cow.method_5814(0.5, 0, 10);
        assertFalse(game.minecraft.method_1561().method_3950(cow, view, 0, 0, 0), "behind the camera");
        click();
        assertTrue(game.minecraft.method_1561().method_3950(cow, view, 0, 0, 0), "its rope reaches into view");
    }

    @Test
    void withVariedGripsTheLoopIsTiedRoundTheBodyAtOneRolledSpot() {
        click();
        class_243 neck = loopMiddle(rope(1));
        LeashConfig.get().varyLassoGrip = true;
        class_243 tied = loopMiddle(rope(1));
        assertTrue(tied.method_1022(neck) > 0.01, "somewhere else than the neck");
        // The loop middle, as a zero-size box, must touch the cow's box grown by 0.25 on each
        // side, so the rope lies on or near the body.
        assertTrue(cow.method_5829().method_1014(0.25).method_994(new class_238(tied.field_1352, tied.field_1351,
            tied.field_1350, tied.field_1352, tied.field_1351, tied.field_1350)), "round the body");
        ticks(5);
        // Five ticks later the spot is the same to within 1e-6, so it is not rolled again while
        // the cow is held.
        assertTrue(loopMiddle(rope(1)).method_1022(tied) < 1.0E-6, "kept while it is held");
    }

    @Test
    void aThrownLeadReachesOutOverItsFlightAndAReleasedOneUnwindsBack() {
        ticks(20);
        click();
        class_243 hand = game.localPlayer.method_30951(0);
        // Partial tick 0 draws the state at the start of the tick, just after the throw, with the
        // noose still within 0.3 of the hand.
        assertTrue(loopMiddle(rope(0)).method_1022(hand) < 0.3, "the noose leaves the hand");
        ticks(2);
        double out = loopMiddle(rope(0)).method_1022(hand);
        // Two ticks on, the noose is more than 0.5 out but short of the neck.
        assertTrue(out > 0.5 && out < hand.method_1022(neck()), "on its way: " + out);
        ticks(12);
        assertTrue(loopMiddle(rope(0)).method_1022(neck()) < 0.2, "tied once flown and wrapped");

        click();
        ticks(1);
        assertFalse(rope(0).isEmpty(), "still drawn while it unwinds");
        ticks(7);
        double back = loopMiddle(rope(0)).method_1022(hand);
        // Eight ticks after the release, the loop is more than 0.5 closer to the hand than the
        // neck is.
        assertTrue(back < hand.method_1022(neck()) - 0.5, "flying back to the hand: " + back);
        ticks(4);
        assertTrue(rope(0).isEmpty(), "back in the hand");
    }

    @Test
    void aLeadIsTiedAtOnceWhenItsCategoryDoesNotThrow() {
        LeashConfig.get().throwLeadMobs = false;
        ticks(20);
        click();
        // With throwing off, the loop is at the neck as soon as the click is made, with no tick in
        // between.
        assertTrue(loopMiddle(rope(0)).method_1022(neck()) < 0.2);
        click();
        ticks(1);
        assertTrue(rope(0).isEmpty(), "let go without unwinding");
    }
}
