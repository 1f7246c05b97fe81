/*
 * Checks that the client's copy of a leashed boat learns who holds it. clientCopy finds the
 * client-side entity by the server entity's id, holderOf reads the holder through the mod's
 * LeashableEntity interface, and ticks pass the server's updates to the client. The tests cover
 * the first sync after leashing, a knot holder sent after the link, and the lead being taken off
 * and put back.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.example.leasheverything.duck.LeashableEntity;

import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1532;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

/** A player who starts tracking a leashed non-mob is told its holder, and the client copy finds it. */
class LeashSyncTest extends GameTest {

    private class_1297 clientCopy(class_1297 entity) {
        // Looks the entity up in the client level by the server entity's numeric id.
        return game.clientLevel.method_8469(entity.method_5628());
    }

    private class_1297 holderOf(class_1297 entity) {
        return ((LeashableEntity) entity).leasheverything$getLeashHolder();
    }

    @Test
    void aPlayerWhoStartsTrackingALeashedBoatIsToldItsHolder() {
        class_1690 boat = spawn(class_1299.field_6121, 3.5, 0, 0.5);
        holdLeads(1);
        player.method_7287(boat, class_1268.field_5808);
        // One tick sends the boat and its holder to the client, where the holder is the local
        // player.
        ticks(1);
        assertSame(game.localPlayer, holderOf(clientCopy(boat)));
    }

    @Test
    void aHolderTheClientIsSentAfterTheLinkIsFoundOnceItArrives() {
        class_2338 fence = new class_2338(2, 0, -3);
        level.method_8652(fence, class_2246.field_10620.method_9564(), 3);
        class_1690 boat = spawn(class_1299.field_6121, 3.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(boat, class_1268.field_5808);
        // Using the second lead on the fence moves the boat from the player to a knot at that
        // fence.
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(2.5, 0.5, -3.5), class_2350.field_11036, fence, false));
        ticks(1);
        class_1297 knot = holderOf(clientCopy(boat));
        assertInstanceOf(class_1532.class, knot);
        // The holder found is the knot's copy in the client level, not the server's knot.
        assertSame(game.clientLevel, knot.method_37908());
    }

    @Test
    void theLeadComingOffAndGoingBackOnATrackedBoatReachesTheClient() {
        class_1690 boat = spawn(class_1299.field_6121, 3.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(boat, class_1268.field_5808);
        ticks(1);
        // No tick runs between these clicks and the checks: the first click removes the lead and
        // the second puts it back, and each change is checked straight away on the client copy.
        player.method_7287(boat, class_1268.field_5808);
        assertNull(holderOf(clientCopy(boat)));
        player.method_7287(boat, class_1268.field_5808);
        assertSame(game.localPlayer, holderOf(clientCopy(boat)));
    }
}
