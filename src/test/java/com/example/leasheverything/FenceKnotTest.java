/*
 * Exercises lead knots on a fence at (0, 0, 4), with a cow and a boat nearby and four leads in
 * hand. clickFence uses a block with a hit on the fence's top face, which ties whatever the player
 * is leading at that moment. The tests then find knots by searching a box around the origin. The
 * cow's holder is read with its own getter and the boat's through the LeashableEntity cast. The
 * knot must be shared, must stay up while anything is tied to it, and must react to normal and
 * creative clicks.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.duck.LeashableEntity;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1532;
import net.minecraft.class_1542;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class FenceKnotTest extends GameTest {
    private static final class_2338 FENCE = new class_2338(0, 0, 4);
    private class_1430 cow;
    private class_1690 boat;

    @BeforeEach
    void fenceCowAndBoat() {
        level.method_8652(FENCE, class_2246.field_10620.method_9564(), 3);
        cow = spawn(class_1299.field_6085, 3.5, 0, 2.5);
        boat = spawn(class_1299.field_6121, -2.5, 0, 2.5);
        holdLeads(4);
    }

    private void clickFence() {
        // The hit point (0.5, 1, 4.5) is the centre of the fence block's top face, which matches
        // the up direction passed with it.
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(0.5, 1, 4.5), class_2350.field_11036, FENCE, false));
    }

    private class_1297 holderOf(class_1297 entity) {
        return ((LeashableEntity) entity).leasheverything$getLeashHolder();
    }

    private <T extends class_1297> List<T> all(Class<T> type) {
        // The predicate accepts every entity of the type, and the box from -30 to 30 covers the
        // whole 25 by 25 floor.
        return level.method_8390(type, new class_238(-30, -30, -30, 30, 30, 30), e -> true);
    }

    @Test
    void aPlayerLeadingABoatAndACowTiesBothToOneKnotOnTheFence() {
        player.method_7287(boat, class_1268.field_5808);
        player.method_7287(cow, class_1268.field_5808);
        clickFence();
        class_1532 knot = all(class_1532.class).get(0);
        // One knot serves both entities: there must be exactly 1 even though two leads were tied.
        assertEquals(1, all(class_1532.class).size());
        assertEquals(FENCE, knot.method_6896());
        assertSame(knot, cow.method_5933());
        assertSame(knot, holderOf(boat));
    }

    @Test
    void theKnotOutlivesItsFenceWhileAnythingIsTiedToIt() {
        player.method_7287(boat, class_1268.field_5808);
        clickFence();
        class_1532 knot = all(class_1532.class).get(0);
        // The fence is removed. 120 ticks later the knot must still stand, because the boat is
        // still tied to it.
        level.method_8652(FENCE, class_2246.field_10124.method_9564(), 3);
        ticks(120);
        assertTrue(knot.method_5805());
        assertSame(knot, holderOf(boat));

        // The player takes the boat off the knot with a new lead; with nothing tied, the knot goes.
        player.method_7287(boat, class_1268.field_5808);
        assertSame(player, holderOf(boat));
        // The knot is checked 101 ticks later, not at once, so its removal has time to happen.
        ticks(101);
        assertFalse(knot.method_5805());
    }

    @Test
    void clickingAKnotWhileLeadingTiesToItAndLeavesItStanding() {
        player.method_7287(cow, class_1268.field_5808);
        clickFence();
        class_1532 knot = all(class_1532.class).get(0);
        player.method_7287(boat, class_1268.field_5808);
        // Clicking the knot itself while leading the boat ties the boat there as well, instead of
        // removing the knot.
        player.method_7287(knot, class_1268.field_5808);
        assertTrue(knot.method_5805());
        assertSame(knot, holderOf(boat));
        assertSame(knot, cow.method_5933());
    }

    @Test
    void aCreativeClickOnTheKnotReleasesItsLeadsWithoutDrops() {
        player.method_7287(boat, class_1268.field_5808);
        player.method_7287(cow, class_1268.field_5808);
        clickFence();
        // Creative is set on the abilities object. The click below then frees both leashes, and
        // the empty item search shows no lead was dropped.
        player.method_31549().field_7477 = true;
        player.method_7287(all(class_1532.class).get(0), class_1268.field_5808);
        // One tick lets any drop spawn before the search for item entities.
        ticks(1);
        assertNull(holderOf(boat));
        assertNull(cow.method_5933());
        assertTrue(all(class_1542.class).isEmpty());
    }

    @Test
    void aCreativeClickOnAKnotWhileLeadingACowTiesItAndKeepsTheBoat() {
        player.method_7287(boat, class_1268.field_5808);
        clickFence();
        class_1532 knot = all(class_1532.class).get(0);
        player.method_7287(cow, class_1268.field_5808);
        player.method_31549().field_7477 = true;
        // This is the same creative click, but with the cow led. Tying wins over releasing, so the
        // boat already on the knot stays.
        player.method_7287(knot, class_1268.field_5808);
        assertSame(knot, cow.method_5933());
        assertSame(knot, holderOf(boat));
    }
}
