/*
 * Saves leashed entities in one game and loads them into a second, fresh game, then checks what
 * comes back. reload writes an entity to a compound tag and reads it into a new entity of the same
 * type in the fresh level. Ticking the fresh game then resolves each saved leash to the fresh
 * player, to another reloaded entity or to a new knot at the same fence. Further tests cover a
 * holder that never appears, the extra block half a carried door keeps, and a painting that hangs
 * free.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.duck.CarriedBlock;
import com.example.leasheverything.duck.FreeHanging;
import com.example.leasheverything.duck.LeashableEntity;
import com.example.leasheverything.leash.CarriedPart;

import java.util.List;

import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1532;
import net.minecraft.class_1534;
import net.minecraft.class_1540;
import net.minecraft.class_1690;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_2756;
import net.minecraft.class_3965;

import org.junit.jupiter.api.Test;

class LeashSaveTest extends GameTest {
    /**
     * Both games place a fence at this spot, so a knot saved at it can be rebuilt there.
     */
    private static final class_2338 FENCE = new class_2338(3, 0, 3);

    /**
     * Second game that loaded entities go into; freshTicks ticks it on its own.
     */
    private final class_1132 fresh = new class_1132();

    /** Saves the entity and loads it into a new entity of the same type in the fresh game. */
    private <T extends class_1297> T reload(class_1299<T> type, T entity) {
        T loaded = type.method_5883(fresh.level);
        // The data is loaded before the entity is added to the fresh level, so it joins the level
        // with its saved state already in place.
        loaded.method_5651(entity.method_5647(new class_2487()));
        fresh.level.method_8649(loaded);
        return loaded;
    }

    private void freshTicks(int count) {
        for (int i = 0; i < count; i++) fresh.tick();
    }

    private static class_1297 holderOf(class_1297 entity) {
        return ((LeashableEntity) entity).leasheverything$getLeashHolder();
    }

    /**
     * Spends one of two leads on a new boat, leaving the player one lead for later clicks.
     */
    private class_1690 leashedBoat() {
        class_1690 boat = spawn(class_1299.field_6121, 2.5, 0, 0.5);
        holdLeads(2);
        player.method_7287(boat, class_1268.field_5808);
        return boat;
    }

    @Test
    void aLoadedBoatIsTiedAgainToItsHolderOrToAKnotAtTheSamePlace() {
        level.method_8652(FENCE, class_2246.field_10620.method_9564(), 3);
        fresh.level.method_8652(FENCE, class_2246.field_10620.method_9564(), 3);
        class_1690 tied = leashedBoat();
        // Using the held boat's lead on the knot at FENCE moves that boat onto the knot.
        player.method_7287(class_1532.method_6932(level, FENCE), class_1268.field_5808);
        class_1690 held = spawn(class_1299.field_6121, -2.5, 0, 0.5);
        player.method_7287(held, class_1268.field_5808);
        // Copies the player's saved data into the fresh player so that the held boat's saved
        // holder can be matched to it after loading.
        fresh.player.method_5651(player.method_5647(new class_2487()));
        class_1690 loadedTied = reload(class_1299.field_6121, tied);
        class_1690 loadedHeld = reload(class_1299.field_6121, held);
        // A single tick of the fresh game is enough for both saved leashes to be resolved.
        freshTicks(1);
        assertSame(fresh.player, holderOf(loadedHeld));
        assertEquals(FENCE, assertInstanceOf(class_1532.class, holderOf(loadedTied)).method_6896());
    }

    @Test
    void whenTheHolderNeverTurnsUpTheLeadDrops() {
        class_1690 loaded = reload(class_1299.field_6121, leashedBoat());
        // The boat's holder was never copied into the fresh game, so the leash stays pending.
        // After 100 ticks no lead has dropped yet, and the 101st tick clears the pending leash and
        // drops the lead.
        freshTicks(100);
        assertEquals(0, leadsDroppedAt(loaded));
        freshTicks(1);
        assertNull(((LeashableEntity) loaded).leasheverything$getPendingLeash());
        assertEquals(1, leadsDroppedAt(loaded));
    }

    @Test
    void aMobOnANonLivingHolderIsTiedAgainAfterLoading() {
        class_1690 boat = spawn(class_1299.field_6121, 2.5, 0, 0.5);
        class_1430 cow = spawn(class_1299.field_6085, 4.5, 0, 0.5);
        cow.method_5954(boat, true);
        // The boat is reloaded before the cow; one fresh tick then ties the cow to the reloaded
        // boat, not to the original one.
        class_1690 loadedBoat = reload(class_1299.field_6121, boat);
        class_1430 loadedCow = reload(class_1299.field_6085, cow);
        freshTicks(1);
        assertSame(loadedBoat, loadedCow.method_5933());
    }

    @Test
    void aCarriedDoorKeepsItsUpperHalf() {
        class_2338 pos = new class_2338(3, 0, 0);
        class_2680 door = class_2246.field_10149.method_9564();
        level.method_8652(pos, door.method_11657(class_2741.field_12533, class_2756.field_12607), 3);
        level.method_8652(pos.method_10084(), door.method_11657(class_2741.field_12533, class_2756.field_12609), 3);
        holdLeads(2);
        player.method_5660(true);
        // Sneaking while using a lead on the door's lower half lifts it as a carried block.
        player.field_13974.method_14262(player, level, player.method_5998(class_1268.field_5808), class_1268.field_5808,
                new class_3965(new class_243(3.5, 1, 0.5), class_2350.field_11036, pos, false));
        class_1540 carried = level.method_8390(class_1540.class, new class_238(pos).method_1014(2), e -> true).get(0);
        // The carried entity is reloaded through its own entity type before its parts are read.
        List<CarriedPart> parts = ((CarriedBlock) reload(class_1299.field_6089, carried)).leasheverything$getParts();
        assertEquals(1, parts.size());
        // The single extra part sits one block above the carried lower half and keeps the
        // upper-half state.
        assertEquals(new class_2338(0, 1, 0), parts.get(0).offset());
        assertSame(class_2756.field_12609, parts.get(0).state().method_11654(class_2741.field_12533));
    }

    @Test
    void aFreeHangingPaintingKeepsItsPlace() {
        class_1534 painting = spawn(class_1299.field_6120, 8.5, 1, 0.5);
        holdLeads(2);
        player.method_7287(painting, class_1268.field_5808);
        // Thirty ticks after leashing let the painting move before its place is recorded.
        ticks(30);
        class_243 place = painting.method_19538();
        class_1534 loaded = reload(class_1299.field_6120, painting);
        assertTrue(((FreeHanging) loaded).leasheverything$isFree());
        // After loading, the painting is still marked free and sits within 1e-9 of where it was
        // saved.
        assertEquals(place.method_1020(loaded.method_19538()).method_1033(), 0, 1e-9);
    }
}
