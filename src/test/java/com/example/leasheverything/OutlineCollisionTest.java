/*
 * Lifts a stone on the player's lead and drags it along x towards a block placed in its path, then
 * checks where the carried block's box ended up. The setup places the stone at x 2 and hands out
 * leads. dragPast puts the obstacle at x 4 and makes the click that lifts the stone. It then moves
 * the player to x 11.5 and runs 60 ticks, so the lead pulls the block through the obstacle's cell.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1540;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Carried blocks dragged on their lead against blocks that have an outline but nothing to collide with. */
class OutlineCollisionTest extends GameTest {
    private static final class_2338 STONE = new class_2338(2, 0, 0);
    private static final class_2338 IN_THE_WAY = new class_2338(4, 0, 0);

    @BeforeEach
    void stone() {
        LeashConfig.get().varyLassoGrip = false;
        level.method_8652(STONE, class_2246.field_10340.method_9564(), 3);
        holdLeads(2);
    }

    /** Lifts the stone with a lead, then walks off so the lead drags it past {@code inTheWay} for a while. */
    private class_1540 dragPast(class_2248 inTheWay) {
        level.method_8652(IN_THE_WAY, inTheWay.method_9564(), 3);
        player.method_5660(true);
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(2.5, 1, 0.5), class_2350.field_11036, STONE, false));
        player.method_5660(false);
        // The lifted block is looked up in the stone's cell grown by one block each way; get(0)
        // throws if the click lifted nothing.
        class_1540 block = level.method_8390(class_1540.class, new class_238(STONE).method_1014(1), e -> true).get(0);
        player.method_5814(11.5, 0, 0.5);
        ticks(60);
        return block;
    }

    @Test
    void aCarriedBlockIsStoppedByATorchsOutline() {
        class_1540 block = dragPast(class_2246.field_10336);
        // The block's max x stops at 4.375, which is 0.375 into the obstacle's cell at x 4 and not
        // at its edge at 4.0, so the obstacle's outline, not its full cell, stopped it.
        assertEquals(4.375, block.method_5829().field_1320, 0.01);
    }

    @Test
    void aPlantIsSoftAndLetsItPass() {
        class_1540 block = dragPast(class_2246.field_10428);
        // A min x above 5 means the whole block has passed the obstacle's cell, which runs from x
        // 4 to 5.
        assertTrue(block.method_5829().field_1323 > 5, () -> "stopped at x " + block.method_5829().field_1323);
    }
}
