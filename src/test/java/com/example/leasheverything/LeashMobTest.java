package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1430;

import org.junit.jupiter.api.Test;

class LeashMobTest extends GameTest {

    @Test
    void clickingACowWithALeadLeashesItToThePlayer() {
        class_1430 cow = spawn(class_1299.field_6085, 3.5, 0, 0.5);
        holdLeads(2);
        player.interactOn(cow, class_1268.field_5808);
        assertSame(player, cow.method_5933());
        assertEquals(1, player.method_5998(class_1268.field_5808).method_7947());
    }
}
