/*
 * Checks how the client shows a block lifted onto a lead: how it turns, how it is drawn, and where
 * its particles and sounds come from. Each test goes through clientCopy, which lifts the stone at
 * STONE on the server, moves the server's entity, runs one shared tick and returns the client's
 * copy from seen. The server field keeps the server's entity so a test can change it and watch the
 * client follow. clientTicks runs only the client, so the synced values stay put while the client
 * eases towards them. Drawn vertices come in quads of four, 24 to each block part.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.duck.CarriedBlock;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1540;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2388;
import net.minecraft.class_2398;
import net.minecraft.class_2680;
import net.minecraft.class_287.Vertex;
import net.minecraft.class_2960;
import net.minecraft.class_3965;
import net.minecraft.class_702;
import net.minecraft.class_7923;

import org.joml.Quaternionf;
import org.junit.jupiter.api.Test;

/** A carried block as the client shows it: turned, tweened, and giving off particles and sounds from where it is. */
class CarriedBlockClientTest extends GameTest {
    /**
     * The lift hits this cell's top face at (3.5, 1, 0.5), so an unmoved copy is drawn around the
     * cell's middle (3.5, 0.5, 0.5).
     */
    private static final class_2338 STONE = new class_2338(3, 0, 0);
    /** The lifted block on the server. */
    private class_1540 server;

    /** Sneak-uses a lead on the stone: the server lifts it, with anything burning on it, onto the lead. */
    private class_1540 lift() {
        level.method_8652(STONE, class_2246.field_10340.method_9564(), 3);
        holdLeads(2);
        // Sneaking is what makes the lead use lift the block; it stays on here, since nothing in
        // these tests walks the player.
        player.method_5660(true);
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
            new class_3965(new class_243(3.5, 1, 0.5), class_2350.field_11036, STONE, false));
        // get(0) throws, failing the test, if the use lifted nothing into the searched box.
        return level.method_8390(class_1540.class, new class_238(STONE).method_1014(1), block -> true).get(0);
    }

    /** The client's copy of the lifted block, which the server has carried to a place before the client sees it. */
    private class_1540 clientCopy(double x, double y, double z) {
        // Kept in the field so a test can turn or move the server's entity after it has the
        // client's copy.
        server = lift();
        // Moved before the first tick, so the first place the client sees is already the carried
        // one.
        server.method_5814(x, y, z);
        ticks(1);
        return seen(server);
    }

    /** The client's own tick, without the server's. */
    private void clientTicks(int count) {
        for (int i = 0; i < count; i++) {
            // Only the client ticks, so no new position or turn comes from the server; a spread
            // move or turn advances by one step per call.
            game.minecraft.method_1574();
        }
    }

    /** How far the first part is turned about the vertical, in degrees, read from where its south face went. */
    private static double yaw(List<Vertex> drawn) {
        // The fourth quad (vertices 12 to 15) is the south face, and the first 24 vertices are the
        // first part, so this is the face's offset from that part's middle; unturned it is (0, 0,
        // 0.5).
        class_243 south = middle(drawn.subList(12, 16)).method_1020(middle(drawn.subList(0, 24)));
        // atan2(x, z) counts from +z towards +x: the unturned (0, 0, 0.5) gives 0, and a face
        // turned to (0.5, 0, 0) gives 90.
        return Math.toDegrees(Math.atan2(south.field_1352, south.field_1350));
    }

    @Test
    void theShownTurnEasesTowardsTheSyncedOneAndIsTweenedBetweenTicks() {
        // Carried to its own cell's middle, so the first sync brings no move and no turn.
        class_1540 block = clientCopy(3.5, 0, 0.5);
        clientTicks(1);
        assertEquals(0, yaw(drawn(block, 1)), 0.01);

        // The server turns it a quarter of the way round as it moves it; the client spreads the move over three ticks.
        ((CarriedBlock) server).leasheverything$setOrientation(new Quaternionf().rotationY((float) Math.toRadians(45)));
        server.method_5814(3.5, 0, 1.5);
        ticks(1);
        // 45 degrees spread over three ticks is 15 a tick; at a partial tick of 0.5 the drawing is
        // halfway between 0 and 15, which is 7.5.
        assertEquals(15, yaw(drawn(block, 1)), 0.1);
        assertEquals(7.5, yaw(drawn(block, 0.5F)), 0.1);
        clientTicks(1);
        assertEquals(30, yaw(drawn(block, 1)), 0.1);
        clientTicks(1);
        // The third client tick reaches the full 45 and the end of the move, so the middle sits at
        // the new cell's centre, y 0 + 0.5.
        assertEquals(45, yaw(drawn(block, 1)), 0.1);
        assertTrue(middle(drawn(block, 1)).method_1022(new class_243(3.5, 0.5, 1.5)) < 1.0E-4, "where the server moved it");

        // A turn with no move to spread it over is shown at once.
        ((CarriedBlock) server).leasheverything$setOrientation(new Quaternionf());
        // The server does not move the block this tick, so the turn back to none is shown after a
        // single tick.
        ticks(1);
        assertEquals(0, yaw(drawn(block, 1)), 0.1);
    }

    @Test
    void eachPartIsDrawnAtItsOwnPlaceTurnedWithTheCarry() {
        // Fire on top of the stone is lifted with it as a second part, so 48 vertices are drawn in
        // place of 24.
        level.method_8652(STONE.method_10084(), class_2246.field_10036.method_9564(), 3);
        class_1540 block = clientCopy(3.5, 0, 0.5);
        ((CarriedBlock) block).leasheverything$setOrientation(new Quaternionf().rotationZ((float) Math.toRadians(90)));
        clientTicks(1);
        List<Vertex> drawn = drawn(block, 1);
        assertEquals(48, drawn.size(), "the stone and the fire on it");
        class_243 stone = middle(drawn.subList(0, 24));
        class_243 fire = middle(drawn.subList(24, 48));
        assertTrue(stone.method_1022(new class_243(3.5, 0.5, 0.5)) < 1.0E-4, "turned about its middle: " + stone);
        // A quarter turn about z takes the fire's offset (0, 1, 0) to (-1, 0, 0): x = 0·cos 90 −
        // 1·sin 90 = −1, y = 0·sin 90 + 1·cos 90 = 0.
        assertTrue(fire.method_1020(stone).method_1022(new class_243(-1, 0, 0)) < 1.0E-4, "the fire on its side");
        // Vertices 28 to 31 are the fire's second quad, its top; its offset (0, 0.5, 0) turns to
        // (-0.5, 0, 0) like the fire's.
        class_243 top = middle(drawn.subList(28, 32)).method_1020(fire);
        assertTrue(top.method_1022(new class_243(-0.5, 0, 0)) < 1.0E-4, "its top turned too: " + top);
    }

    @Test
    void particlesAndSoundsOfACarriedFireComeFromWhereItIsDrawn() {
        level.method_8652(STONE.method_10084(), class_2246.field_10036.method_9564(), 3);
        // Off the grid, at x 3.95 and y 0.3, so particles and sounds from the drawn place cannot
        // be mistaken for ones from a cell; the fire above spans x 3.45 to 4.45, y 1.3 to 2.3, z 0
        // to 1.
        clientCopy(3.95, 0.3, 0.5);
        class_1937 client = game.clientLevel;
        // Fire sounds come at random, so the client ticks until one is heard, at most 5000 times
        // so the test cannot hang.
        for (int i = 0; i < 5000 && client.sounds.isEmpty(); i++) {
            clientTicks(1);
        }
        class_1937.Sound sound = client.sounds.get(0);
        // The fire's middle is x 3.95, y 0.3 + 1 + 0.5 = 1.8, z 0.5.
        assertTrue(new class_243(sound.x(), sound.y(), sound.z()).method_1022(new class_243(3.95, 1.8, 0.5)) < 1.0E-6,
            "from the fire's middle");
        List<class_702.Made> smoke = game.minecraft.field_1713.particles;
        assertFalse(smoke.isEmpty());
        for (class_702.Made made : smoke) {
            assertSame(class_2398.field_11237, made.options());
            assertTrue(made.x() >= 3.45 && made.x() < 4.45 && made.y() >= 1.3 && made.y() < 2.3
                && made.z() >= 0 && made.z() < 1, "inside the drawn fire: " + made);
        }
    }

    @Test
    void theCarriedLightBlockMakesNoParticlesOfItsOwn() {
        clientCopy(3.5, 0, 0.5);
        clientTicks(1);
        // The mod's carried_light block, looked up by its id in the registry.
        class_2680 light = class_7923.field_41175.method_10223(new class_2960("leasheverything", "carried_light"))
            .method_9564();
        List<class_702.Made> made = game.minecraft.field_1713.particles;

        // Level event 2001 with a block state's id; the light block gives no breaking particles,
        // while a stone at the same place gives 64.
        game.clientLevel.method_20290(2001, STONE, class_2248.method_9507(light));
        assertTrue(made.isEmpty(), "no breaking particles");
        game.clientLevel.method_20290(2001, STONE, class_2248.method_9507(class_2246.field_10340.method_9564()));
        assertEquals(64, made.size(), "unlike a stone's");
        // Cleared so the counts that follow start from zero.
        made.clear();

        // A block particle of the light block at the stone's carried place is shown as the stone,
        // the block carried there.
        game.clientLevel.method_8406(new class_2388(class_2398.field_11217, light), 3.5, 0.5, 0.5, 0, 0, 0);
        assertEquals(1, made.size());
        assertSame(class_2246.field_10340.method_9564(), ((class_2388) made.get(0).options()).method_10278(),
            "shown as the block carried there");
        game.clientLevel.method_8406(new class_2388(class_2398.field_11217, light), 8.5, 0.5, 8.5, 0, 0, 0);
        // At a place where nothing is carried no particle is added, so the count stays at 1.
        assertEquals(1, made.size(), "nothing carried there, nothing shown");
    }
}
