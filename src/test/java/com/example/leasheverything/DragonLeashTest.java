/*
 * Checks how a leashed ender dragon steers under the config's big-mob modes. Before each test, the
 * dragon is spawned above the floor, the player gets one lead, and the dragon is leashed by
 * clicking a dragon part built on it. Each test then compares one tick's move with an expected
 * target. nextMove takes the position, runs a tick and normalizes the difference. assertHeading
 * requires the dot product of the two unit vectors to be 1 within 1e-6, so only direction is
 * compared, never speed.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1508;
import net.minecraft.class_1510;
import net.minecraft.class_243;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A leashed ender dragon's flight. */
class DragonLeashTest extends GameTest {
    private class_1510 dragon;

    @BeforeEach
    void leashedDragon() {
        // This mode is set before the leash is made, so the player pulls the dragon; the second
        // test changes the mode afterwards.
        LeashConfig.get().bigMobs = BigMobMode.YOU_DRAG_THEM;
        dragon = spawn(class_1299.field_6116, 0.5, 5, 10.5);
        holdLeads(1);
        player.method_7287(new class_1508(dragon, 1.0F, 1.0F), class_1268.field_5808);
    }

    /** The direction of the dragon's move over the next tick. */
    private class_243 nextMove() {
        class_243 from = dragon.method_19538();
        ticks(1);
        return dragon.method_19538().method_1020(from).method_1029();
    }

    private static void assertHeading(class_243 expected, class_243 actual) {
        assertEquals(1.0, expected.method_1029().method_1026(actual), 1.0E-6, () -> "heading " + actual + " for " + expected);
    }

    @Test
    void aLeashedDragonHeadsForTheRingAboveItsHolder() {
        class_243 from = dragon.method_19538();
        class_243 move = nextMove();
        // This is read after nextMove has ticked. The target circles the holder's x and z of 0.5
        // at radius 14 and height 10, with angle field_6012 × 0.03. For example, a value of 100
        // gives 3 rad and a target near (-13.36, 10, 2.48).
        double angle = dragon.field_6012 * 0.03;
        class_243 ring = new class_243(0.5 + Math.cos(angle) * 14.0, 10.0, 0.5 + Math.sin(angle) * 14.0);
        assertHeading(ring.method_1020(from), move);
    }

    @Test
    void aDragonThatDragsItsHolderOrIsNotPulledKeepsItsOwnCourse() {
        // Either change on its own, towing mode or pullEverything off, must leave the dragon on
        // its own course.
        LeashConfig.get().bigMobs = BigMobMode.THEY_DRAG_YOU;
        class_243 from = dragon.method_19538();
        class_243 move = nextMove();
        assertHeading(holdingPattern().method_1020(from), move);

        LeashConfig.get().bigMobs = BigMobMode.YOU_DRAG_THEM;
        LeashConfig.get().pullEverything = false;
        from = dragon.method_19538();
        move = nextMove();
        assertHeading(holdingPattern().method_1020(from), move);
    }

    /** Where the stand-in dragon's own phase flies it this tick. */
    private class_243 holdingPattern() {
        // This circles the origin at radius 60 and height 80 with angle field_6012 × 0.02, so a
        // value of 0 aims at (60, 80, 0).
        double angle = dragon.field_6012 * 0.02;
        return new class_243(Math.cos(angle) * 60.0, 80.0, Math.sin(angle) * 60.0);
    }
}
