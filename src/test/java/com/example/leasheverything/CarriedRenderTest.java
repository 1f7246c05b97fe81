/*
 * Checks how falling-block entities are drawn on the client. A block carried on a lead is drawn
 * with the turn it has on the client, a falling block that nobody carries is drawn upright and
 * unshaded, and a block placed back leaves a ghost drawn unshaded and slightly smaller. lift
 * sneak-uses a lead on the stone at STONE, and the server entity's id finds its copy in the client
 * level.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.CarriedBlock;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2512;
import net.minecraft.class_287.Vertex;
import net.minecraft.class_3965;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

/** A frame's render of a falling block on the client. */
class CarriedRenderTest extends GameTest {
    private static final class_2338 STONE = new class_2338(2, 0, 0);

    /** Where the first quad drawn, the bottom face, lies from the middle of the drawing. */
    private static class_243 bottom(List<Vertex> drawn) {
        // The first quad is the bottom face; for an unturned block its middle is (0, -0.5, 0) from
        // the drawing's middle.
        return middle(drawn.subList(0, 4)).method_1020(middle(drawn));
    }

    /** Sneak-uses a lead on the stone, which the server lifts onto the lead. */
    private class_1540 lift() {
        level.method_8652(STONE, class_2246.field_10340.method_9564(), 3);
        holdLeads(2);
        player.method_5660(true);
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(2.5, 1, 0.5), class_2350.field_11036, STONE, false));
        player.method_5660(false);
        return level.method_8390(class_1540.class, new class_238(STONE).method_1014(1), e -> true).get(0);
    }

    @Test
    void aCarriedBlockIsDrawnTurnedTheWayItIsCarried() {
        LeashConfig.get().varyLassoGrip = false;
        class_1540 lifted = lift();
        // The player jumps to x 11.5, nine blocks from the stone, so the lead drags the block over
        // the 20 ticks.
        player.method_5814(11.5, 0, 0.5);
        ticks(20);

        class_1540 block = (class_1540) game.clientLevel.method_8469(lifted.method_5628());
        Quaternionf shown = ((CarriedBlock) block).leasheverything$getCurrentOrientation();
        // An angle above 1 radian is a turn of more than about 57 degrees.
        assertTrue(shown.angle() > 1, "tumbled on its way: " + shown);
        List<Vertex> drawn = drawn(block, 1);
        assertEquals(24, drawn.size());
        // The bottom face's offset must be the unturned offset (0, -0.5, 0) turned by the
        // orientation shown.
        Vector3f down = shown.transform(new Vector3f(0, -0.5F, 0));
        assertTrue(bottom(drawn).method_1022(new class_243(down.x, down.y, down.z)) < 1.0E-4, "bottom face at " + bottom(drawn));
    }

    @Test
    void aFallingBlockThatIsNotCarriedIsDrawnTheVanillaWay() {
        // Made on the client from saved data and never lifted, so it is not carried and its
        // drawing is not turned.
        class_1540 block = class_1299.field_6089.method_5883(game.clientLevel);
        class_2487 saved = new class_2487();
        saved.method_10566("BlockState", class_2512.method_10686(class_2246.field_10340.method_9564()));
        block.method_5651(saved);
        block.method_5814(3.5, 4, 0.5);
        game.clientLevel.method_8649(block);
        List<Vertex> drawn = drawn(block, 1);
        assertEquals(24, drawn.size());
        assertTrue(bottom(drawn).method_1022(new class_243(0, -0.5, 0)) < 1.0E-6);
        assertTrue(drawn.stream().allMatch(v -> v.red() == 1 && v.green() == 1 && v.blue() == 1), "unshaded");
    }

    @Test
    void onceItIsPlacedItsGhostIsDrawnByTheFallingBlockRenderer() {
        class_1540 lifted = lift();
        // Using the lead hand on the lifted block makes the ghost whose drawing is checked below.
        player.method_7287(lifted, class_1268.field_5808);
        ticks(10);
        class_1540 ghost = (class_1540) game.clientLevel.method_8469(lifted.method_5628());
        // The server marks the placed block as a ghost in the data synced to the client.
        assertTrue(((CarriedBlock) ghost).leasheverything$getSyncedData().method_10577("Ghost"));
        List<Vertex> drawn = drawn(ghost, 1);
        assertEquals(24, drawn.size());
        assertTrue(drawn.stream().allMatch(v -> v.red() == 1 && v.green() == 1 && v.blue() == 1), "unshaded");
        Vertex corner = drawn.get(0);
        Vertex next = drawn.get(1);
        // Two corners of a quad lie 0.998 apart, not 1, so the ghost is shrunk by 0.002 along each
        // edge.
        assertEquals(0.998, new class_243(corner.x(), corner.y(), corner.z()).method_1022(new class_243(next.x(), next.y(), next.z())),
                1.0E-5, "shrunk a little as a ghost");
    }
}
