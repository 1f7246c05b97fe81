package com.example.leasheverything.client;

import com.example.leasheverything.leash.LeashCommands;
import com.example.leasheverything.leash.LeashTowing;

import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import net.minecraft.class_408;

import org.lwjgl.glfw.GLFW;

public final class LeashKeys {

    public static final String CATEGORY = "key.categories.leasheverything";

    /** Tapped to release leashed entities; pressed together with the tow key to release the towed ones. */
    public static final class_304 RELEASE_ALL = new class_304(
        "key.leasheverything.release_all", class_3675.class_307.field_1668, GLFW.GLFW_KEY_R, CATEGORY);

    /** Held to tow. */
    public static final class_304 TOW = new class_304(
        "key.leasheverything.tow", class_3675.class_307.field_1668, GLFW.GLFW_KEY_T, CATEGORY);

    /** Longest hold, in ticks, that still counts as a tap of the release key. */
    private static final int TAP_TICKS = 10;
    /** While towing, the tow status is re-sent this often. */
    private static final int REMIND_TICKS = 20;

    /** Ticks the release key has been held; -1 when released. */
    private static int held = -1;
    /** Whether this hold has already done something a tap must ignore. */
    private static boolean chorded;

    /** Ticks the tow key has been held; -1 when not towing. */
    private static int towing = -1;
    /** Whether this tow hold has been used for something, so releasing it must not open the chat. */
    private static boolean towed;

    private LeashKeys() {
    }

    public static void handle(class_310 minecraft) {
        boolean towDown = isDown(minecraft, TOW);
        boolean releaseDown = isDown(minecraft, RELEASE_ALL);
        // Must be read before towKey starts counting the hold.
        boolean chordPressed = towDown && (towing < 0 || held < 0);

        towKey(minecraft, towDown);
        // Drains queued clicks so they never pile up.
        while (RELEASE_ALL.method_1436()) {
            // Clicks are not used; the held state is read directly.
        }

        if (releaseDown) {
            // held starts at -1, so the first held tick makes it 0. A release at 10 or less still
            // counts as a tap.
            held++;
            if (chordPressed) {
                // towed is set too, so letting go of the tow key after a chord never opens the
                // chat.
                chorded = towed = true;
                send(minecraft, LeashCommands.RELEASE_TOWED);
            }
            return;
        }

        if (held >= 0) {
            boolean tap = !chorded && held <= TAP_TICKS;
            held = -1;
            chorded = false;
            if (tap) {
                send(minecraft, LeashCommands.RELEASE_ALL);
            }
        }
    }

    /** Tracks the tow key hold and keeps the server informed of it. */
    private static void towKey(class_310 minecraft, boolean down) {
        if (down) {
            if (towing < 0) {
                towing = 0;
                towed = false;
                LeashTowing.setHeld(true);
                send(minecraft, LeashCommands.TOW_ON);
            } else if (++towing % REMIND_TICKS == 0) {
                send(minecraft, LeashCommands.TOW_ON);
            }
            // Attacking while towing counts as using the hold.
            if (minecraft.field_1690.field_1904.method_1434()) {
                towed = true;
            }
            if (TOW.method_1435(minecraft.field_1690.field_1890)) {
                // The tow key shares the chat key: swallow the chat presses while holding it.
                while (minecraft.field_1690.field_1890.method_1436()) {
                    // Drain until every recorded press has been spent.
                }
            }
        } else if (towing >= 0) {
            towing = -1;
            LeashTowing.setHeld(false);
            send(minecraft, LeashCommands.TOW_OFF);
            // A bare tap of a tow key shared with chat still opens the chat.
            if (!towed && TOW.method_1435(minecraft.field_1690.field_1890) && minecraft.field_1755 == null) {
                minecraft.method_1507(new class_408(""));
            }
        }
    }

    /**
     * Whether the mapping is held, also checking the raw keyboard state when the mapping itself
     * does not report it.
     */
    private static boolean isDown(class_310 minecraft, class_304 mapping) {
        if (mapping.method_1434()) {
            return true;
        }
        // The raw state is checked only for class_3675.class_307.field_1668 keys whose code
        // differs from field_16237's.
        class_3675.class_306 key = class_3675.method_15981(mapping.method_1428());
        return key.method_1442() == class_3675.class_307.field_1668
            && key.method_1444() != class_3675.field_16237.method_1444()
            && class_3675.method_15987(minecraft.method_22683().method_4490(), key.method_1444());
    }

    private static void send(class_310 minecraft, String command) {
        // If either is null the command is dropped. Local counters and LeashTowing still change.
        if (minecraft.field_1724 != null && minecraft.method_1562() != null) {
            minecraft.method_1562().method_45730(command);
        }
    }
}
