/*
 * Drives the mod's config screen as Mod Menu opens it, through the game's own screen calls. render
 * draws a frame into Frame, which keeps each centred text with its place and each tooltip. find
 * scrolls the list until a label shows, and click presses at a label's place plus an offset.
 * Settings are checked on LeashConfig.get() and in the file written to disk. The release key's
 * binding belongs to the game's options and lasts from test to test, so it is put back after each
 * one.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.config.RopeColor;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_3675;
import net.minecraft.class_410;
import net.minecraft.class_437;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class ConfigScreenTest extends GameTest {
    /**
     * An empty screen of its own, so a test can check that Done goes back to exactly this one.
     */
    private final class_437 parent = new class_437(class_2561.method_43470("Mods")) {};

    /** From the middle of a row's first widget to its reset button. */
    private static final int RESET = 107;

    /**
     * A drawn text with the x of its centre and its y.
     */
    private record Text(String text, int x, int y) {}

    /** A frame that keeps the texts drawn on it. */
    private static final class Frame extends class_332 {
        final List<Text> texts = new ArrayList<>();
        final List<String> tooltips = new ArrayList<>();

        @Override
        public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
            texts.add(new Text(text.getString(), centerX, y));
        }

        @Override
        public void renderTooltip(class_327 font, class_2561 text, int mouseX, int mouseY) {
            tooltips.add(text.getString());
        }
    }

    @AfterEach
    void putTheReleaseKeyBack() {
        // The release mapping is the second-to-last of the options' key mappings; it is bound back
        // and the mapping table refreshed, so a binding set by one test cannot reach the next.
        class_304 release = game.minecraft.field_1690.field_1839[game.minecraft.field_1690.field_1839.length - 2];
        game.minecraft.field_1690.method_1641(release, release.method_1429());
        class_304.method_1426();
    }

    private void open() {
        ModMenuApi modMenu = FabricLoaderImpl.INSTANCE.getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The parent is opened first, so closing the config screen goes back to a screen that was
        // really shown.
        game.minecraft.method_1507(parent);
        game.minecraft.method_1507(modMenu.getModConfigScreenFactory().create(parent));
    }

    private class_437 screen() {
        return game.minecraft.field_1755;
    }

    private Frame render(int mouseX, int mouseY) {
        Frame frame = new Frame();
        screen().method_25394(frame, mouseX, mouseY, 0);
        return frame;
    }

    /** Finds a text out of the list's edges, scrolling the list down (back to the top at its end). */
    private Text find(String start) {
        String last = null;
        for (int step = 0; step < 200; step++) {
            // The mouse at (-1, -1) hovers over nothing, so no tooltip is drawn.
            List<Text> texts = render(-1, -1).texts;
            for (Text text : texts) {
                // Accepts a text only at y 42 to 194 or at 215 and below, leaving out the bands
                // above 42 and between 195 and 214 at the list's edges.
                if (text.text().startsWith(start) && text.y() >= 42 && (text.y() <= 194 || text.y() >= 215)) {
                    return text;
                }
            }
            // Scrolls down one step; a frame the same as the last means the list is at its end,
            // and a scroll of 1000 takes it back to the top. The 200 steps keep a missing label
            // from looping forever.
            screen().method_25401(213, 120, texts.toString().equals(last) ? 1000 : -1);
            last = texts.toString();
        }
        throw new AssertionError("No text " + start + " on the screen");
    }

    private void click(String start) {
        click(start, 0, 0);
    }

    private void click(String start, int dx, int button) {
        Text text = find(start);
        // Clicks on the label's row, dx pixels right of the centre of its text.
        screen().method_25402(text.x() + dx, text.y(), button);
    }

    private String file() throws Exception {
        return Files.readString(Path.of("config", "leasheverything.json"));
    }

    @Test
    void modMenuOpensTheScreenWhoseToggleIsSavedOnDone() throws Exception {
        open();
        List<String> shown = render(-1, -1).texts.stream().map(Text::text).toList();
        assertTrue(shown.containsAll(List.of("Leash Everything", "What can be leashed", "Hostile mobs: ON", "Done")));

        // A click sets the field at once, but the file is only checked after Done.
        click("Hostile mobs: ON");
        assertFalse(LeashConfig.get().leashHostileMobs);
        find("Hostile mobs: OFF");
        click("Done");

        assertSame(parent, screen());
        assertTrue(file().contains("\"leashHostileMobs\": false"));
    }

    @Test
    void cyclesAndSlidersSetTheirFieldsAndARowsResetRestoresItsDefault() throws Exception {
        LeashConfig config = LeashConfig.get();
        open();
        click("Big mobs: They drag you");
        click("Rope colour: Brown");
        click("Rope: Visible");
        find("Rope: Invisible");
        // 74 pixels right of a slider's middle sets its top value, 400%; 75 to the left of the
        // next one sets its lowest, 2 blocks.
        click("Pull strength: 100%", 74, 0);
        click("Pull starts at: 6 blocks", -75, 0);
        assertEquals(BigMobMode.YOU_DRAG_THEM, config.bigMobs);
        assertEquals(RopeColor.WHITE, config.ropeColor);
        assertFalse(config.ropeVisible);
        assertEquals(400, config.pullStrengthPercent);
        assertEquals(2.0, config.pullStartDistance);
        // 4 pixels right of that slider's middle reads 9.5 blocks.
        click("Pull starts at: 2 blocks", 4, 0);
        find("Pull starts at: 9.5 blocks");

        // The reset button, RESET pixels right of the row's middle, puts 100% back and writes the
        // file straight away, with the big-mob choice made earlier.
        click("Pull strength: 400%", RESET, 0);
        assertEquals(100, config.pullStrengthPercent);
        assertTrue(file().contains("\"pullStrengthPercent\": 100,"));
        assertTrue(file().contains("\"bigMobs\": \"YOU_DRAG_THEM\""));
        find("Pull strength: 100%");
    }

    @Test
    void resetAllAsksFirstAndResetsOnlyOnYes() {
        LeashConfig.get().leashHostileMobs = false;
        open();
        class_437 configScreen = screen();
        click("Reset all");
        // Reset all first opens a confirm screen; No goes back with nothing changed.
        assertInstanceOf(class_410.class, screen());
        click("No");
        assertSame(configScreen, screen());
        assertFalse(LeashConfig.get().leashHostileMobs);

        click("Reset all");
        // Yes goes back to the same config screen with the default, true, restored.
        click("Yes");
        assertSame(configScreen, screen());
        assertTrue(LeashConfig.get().leashHostileMobs);
        find("Hostile mobs: ON");
    }

    @Test
    void theReleaseKeyButtonBindsTheNextKeyOrMouseButtonAndEscapeUnbinds() {
        open();
        click("Release key:");
        // Escape while the button waits for a key unbinds the release key.
        screen().method_25404(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        find("Release key: Not Bound");
        // The row's reset button brings back the default, key.keyboard.r.
        click("Release key:", RESET, 0);
        click("Release key: key.keyboard.r");
        // A right click anywhere while waiting binds mouse button 1, GLFW's code for the right
        // button.
        screen().method_25402(5, 5, GLFW.GLFW_MOUSE_BUTTON_RIGHT);
        click("Release key: key.mouse.1");
        // Clicked again, the button waits for a key and shows its binding between > and <.
        find("Release key: > key.mouse.1 <");
        screen().method_25404(GLFW.GLFW_KEY_G, 0, 0);
        find("Release key: key.keyboard.g");

        click("Done");
        game.minecraft.method_1507(null);
        // With the screen closed, G is held for one tick and let go for the next, which sends the
        // release command just once.
        class_3675.class_306 g = class_3675.class_307.field_1668.method_1447(GLFW.GLFW_KEY_G);
        class_304.method_1416(g, true);
        ticks(1);
        class_304.method_1416(g, false);
        ticks(1);
        assertEquals(List.of("leasheverything release"), game.minecraft.connection.sentCommands);
    }

    @Test
    void everyLabelAndTooltipReadsFromTheLangFile() {
        open();
        Set<String> texts = new LinkedHashSet<>();
        Set<String> tooltips = new LinkedHashSet<>();
        // Each pass scrolls down once and stops when a frame repeats the last, so every row of the
        // list is seen.
        for (String last = null; ; screen().method_25401(213, 120, -1)) {
            List<Text> frame = render(-1, -1).texts;
            // Hovers over each text in turn, collecting whatever tooltip it shows.
            frame.forEach(text -> tooltips.addAll(render(text.x(), text.y()).tooltips));
            if (frame.toString().equals(last)) {
                break;
            }
            last = frame.toString();
            frame.forEach(text -> texts.add(text.text()));
        }
        // The confirm screen's texts are read too, so its title is checked with the rest.
        click("Reset all");
        render(-1, -1).texts.forEach(text -> texts.add(text.text()));

        assertTrue(texts.containsAll(List.of("Controls", "Reset all settings?", "Rope thickness: 100%")));
        assertEquals(43, tooltips.size(), tooltips::toString);
        for (String text : texts) {
            // No text shows a raw lang key or an unfilled %s.
            assertFalse(text.contains("leasheverything") || text.contains("%s"), text);
        }
        tooltips.forEach(tooltip -> assertFalse(tooltip.contains("leasheverything"), tooltip));
    }
}
