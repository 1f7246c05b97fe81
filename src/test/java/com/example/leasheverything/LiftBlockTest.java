/*
 * Checks lifting blocks with a lead: sneaking while using a lead on a block removes it from the
 * level and puts it on the lead as a carried block entity held by the player. Blocks that belong
 * together come along as extra parts, such as a door's or bed's other half, or fire on top. Other
 * tests cover clicks that must not lift, creative mode and a fence used as a knot. The lasso's
 * timing is measured through the block's height, tick by tick.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.duck.LeashableEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1540;
import net.minecraft.class_2244;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3965;
import net.minecraft.class_4770;

import org.junit.jupiter.api.Test;

/** Lifting a block with a lead (LeadItemMixin, CarriedBlocks.tryLift) and the lasso's timing (LeadThrow). */
class LiftBlockTest extends GameTest {
    /**
     * Position most tests lift from; lifted() searches 8 blocks around it.
     */
    private static final class_2338 AT = new class_2338(3, 0, 0);

    private class_1269 useLeadOn(class_2338 pos, boolean sneaking) {
        player.method_5660(sneaking);
        // The click hits the top face at the block's centre, one block above its base.
        return player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(pos.method_10263() + 0.5, pos.method_10264() + 1, pos.method_10260() + 0.5),
                        class_2350.field_11036, pos, false));
    }

    private List<class_1540> lifted() {
        return level.method_8390(class_1540.class, new class_238(AT).method_1014(8), block -> true);
    }

    private boolean holds(class_2338 pos, class_2248 block) {
        return level.method_8320(pos).method_27852(block);
    }

    @Test
    void sneakUsingALeadOnABlockLiftsItOnTheLead() {
        level.method_8652(AT, class_2246.field_10340.method_9564(), 3);
        holdLeads(2);
        // The lift reports field_21466, as the fire test also expects, and spends one of the two
        // leads.
        assertEquals(class_1269.field_21466, useLeadOn(AT, true));
        assertFalse(holds(AT, class_2246.field_10340));
        class_1540 block = lifted().get(0);
        assertSame(class_2246.field_10340, block.method_6962().method_26204());
        assertSame(player, ((LeashableEntity) block).leasheverything$getLeashHolder());
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void aDoorAndABedComeWithTheirOtherHalves() {
        class_2680 door = class_2246.field_10149.method_9564();
        level.method_8652(AT, door.method_11657(class_2741.field_12533, class_2756.field_12607), 3);
        level.method_8652(AT.method_10084(), door.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
        class_2338 foot = new class_2338(3, 0, 3);
        class_2680 bed = class_2246.RED_BED.method_9564().method_11657(class_2741.field_12481, class_2350.field_11034);
        level.method_8652(foot, bed.method_11657(class_2244.field_9967, "foot"), 3);
        level.method_8652(foot.method_10069(1, 0, 0), bed.method_11657(class_2244.field_9967, "head"), 3);
        holdLeads(4);
        // Clicking the door's upper half and the bed's head must still take both halves of each.
        useLeadOn(AT.method_10084(), true);
        useLeadOn(foot.method_10069(1, 0, 0), true);
        for (class_2338 pos : List.of(AT, AT.method_10084(), foot, foot.method_10069(1, 0, 0))) {
            assertFalse(holds(pos, class_2246.field_10149) || holds(pos, class_2246.RED_BED));
        }
        class_1540 doorBlock = lifted().stream().filter(b -> b.method_6962().method_27852(class_2246.field_10149)).findFirst().orElseThrow();
        // The carried door entity holds the lower half; adding its one part's offset to its block
        // position gives back the upper half's position.
        assertEquals(class_2756.field_12607, doorBlock.method_6962().method_11654(class_2741.field_12533));
        assertEquals(AT.method_10084(), doorBlock.method_24515().method_10081(((CarriedBlock) doorBlock).leasheverything$getParts().get(0).offset()));
        class_1540 bedBlock = lifted().stream().filter(b -> b.method_6962().method_27852(class_2246.RED_BED)).findFirst().orElseThrow();
        // The bed entity carries just one part, its other half.
        assertEquals(1, ((CarriedBlock) bedBlock).leasheverything$getParts().size());
    }

    @Test
    void clickingTheFireOnABlockLiftsTheBlockWithItsFire() {
        level.method_8652(AT, class_2246.field_10340.method_9564(), 3);
        level.method_8652(AT.method_10084(), class_2246.field_10036.method_9564(), 3);
        holdLeads(1);
        player.method_5808(0.5, 0, 0.5, -90, 10);
        // Clicking the fire above the stone lifts the stone, with the fire carried as its first
        // part.
        assertEquals(class_1269.field_21466, useLeadOn(AT.method_10084(), true));
        assertFalse(holds(AT, class_2246.field_10340) || holds(AT.method_10084(), class_2246.field_10036));
        class_1540 block = lifted().get(0);
        assertSame(class_2246.field_10340, block.method_6962().method_26204());
        assertTrue(((CarriedBlock) block).leasheverything$getParts().get(0).state().method_26204() instanceof class_4770);
    }

    @Test
    void aClickThatIsNotALiftLeavesTheBlock() {
        level.method_8652(AT, class_2246.field_10340.method_9564(), 3);
        level.method_8652(AT.method_10084(), class_2246.field_9987.method_9564(), 3);
        holdLeads(5);
        // Four refused clicks in turn: not sneaking, sneaking on the bedrock above, with the
        // field_7476 ability off, and with leashBlocks off. Each returns field_5811 and none
        // spends a lead, so all five remain.
        assertEquals(class_1269.field_5811, useLeadOn(AT, false));
        assertEquals(class_1269.field_5811, useLeadOn(AT.method_10084(), true));
        player.method_31549().field_7476 = false;
        assertEquals(class_1269.field_5811, useLeadOn(AT, true));
        player.method_31549().field_7476 = true;
        LeashConfig.get().leashBlocks = false;
        assertEquals(class_1269.field_5811, useLeadOn(AT, true));
        assertTrue(holds(AT, class_2246.field_10340) && holds(AT.method_10084(), class_2246.field_9987));
        assertTrue(lifted().isEmpty());
        assertEquals(5, player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void inCreativeEvenBedrockLiftsAndNoLeadIsSpent() {
        level.method_8652(AT, class_2246.field_9987.method_9564(), 3);
        holdLeads(1);
        // Setting this ability flag makes even bedrock liftable, and the single lead is not used
        // up.
        player.method_31549().field_7477 = true;
        useLeadOn(AT, true);
        assertSame(class_2246.field_9987, lifted().get(0).method_6962().method_26204());
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }

    @Test
    void aFenceIsLeftToTheKnotWhileThePlayerLeadsACow() {
        level.method_8652(AT, class_2246.field_10620.method_9564(), 3);
        class_1430 cow = spawn(class_1299.field_6085, 2.5, 0, 2.5);
        holdLeads(2);
        player.method_7287(cow, class_1268.field_5808);
        // Because the player is leading a cow, the sneak click on the fence ties the cow to a knot
        // there instead of lifting the fence.
        useLeadOn(AT, true);
        assertTrue(holds(AT, class_2246.field_10620));
        assertTrue(lifted().isEmpty());
        // The cow ends with a holder that is neither the player nor missing, which is the knot.
        assertFalse(cow.method_5933() == player || cow.method_5933() == null);
    }

    /** The block's height on each tick after the lift, from the tick the lead took hold. */
    private double[] heightsAfterLift(int ticks) {
        // Three blocks up, so a tug shows as a height above 3.0 and falling back shows as a lower
        // one.
        class_2338 high = AT.method_10069(0, 3, 0);
        level.method_8652(high, class_2246.field_10340.method_9564(), 3);
        holdLeads(1);
        useLeadOn(high, true);
        class_1540 block = lifted().get(0);
        double[] heights = new double[ticks];
        for (int i = 0; i < ticks; i++) {
            ticks(1);
            // Height is read after each tick, so heights[0] is the first tick after the click.
            heights[i] = block.method_23318();
        }
        return heights;
    }

    @Test
    void theLassoTakesHoldAfterItsFlightAndWrapThenTugsOnce() {
        double[] heights = heightsAfterLift(30);
        // 3.9 blocks from the hand: 5 ticks of flight and 8 of wrap.
        for (int i = 0; i < 12; i++) {
            assertEquals(3.0, heights[i]);
        }
        // Twelve ticks at rest fill indices 0 to 11; index 12 is the thirteenth tick, 5 plus 8,
        // when the tug first lifts the block.
        assertTrue(heights[12] > 3.0);
        // Index 13 is not compared; from index 14 on, the block never rises again within the 30
        // ticks.
        for (int i = 14; i < 30; i++) {
            assertTrue(heights[i] <= heights[i - 1]);
        }
    }

    @Test
    void aLeadThatIsNotThrownHoldsAtOnceAndStillTugs() {
        LeashConfig.get().throwLeadBlocks = false;
        double[] heights = heightsAfterLift(3);
        // Without the throw, the lead holds on the first tick, which already lifts the block, and
        // by the third tick the block is coming back down.
        assertTrue(heights[0] > 3.0);
        assertTrue(heights[2] < heights[1]);
    }
}
