/*
 * Builds the options screen as one scrolling two-column list of headers, toggles, cycles, sliders
 * and buttons, with "reset all" and "done" buttons below it. Each widget writes straight into the
 * live `LeashConfig` object, and closing the screen saves that object. Slider reset buttons save
 * right away, and resetting everything saves through `LeashConfig.resetAll`. After a reset,
 * `rebuild` clears the list and runs `populate` again so every widget shows the new value.
 * Clicking the release-key button puts the screen into a listening state. In that state the next
 * key or mouse press is caught by the overridden input handlers and becomes the new binding.
 */
package com.example.leasheverything.client;

import com.example.leasheverything.config.BigMobMode;
import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.config.RopeColor;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3675;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_5244;
import net.minecraft.class_7919;

import org.lwjgl.glfw.GLFW;

public class LeashConfigScreen extends class_437 {
    /**
     * Prefix for every translation key this screen uses, so "title" becomes
     * "leasheverything.config.title".
     */
    private static final String P = "leasheverything.config.";
    /**
     * Width of the reset buttons that sit in the second column beside sliders and the release-key
     * button.
     */
    private static final int RESET_WIDTH = 45;

    /**
     * Screen shown again when this one closes.
     */
    private final class_437 parent;
    /**
     * Recreated on each init; `rebuild` reuses it by clearing its rows.
     */
    private OptionList list;
    /** True while the screen is waiting for the next key/mouse press to use as the release key. */
    private boolean listeningForKey;

    public LeashConfigScreen(class_437 parent) {
        super(class_2561.method_43471(P + "title"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        // The list runs from y 32 to 32 pixels above the bottom, leaving room for the title and
        // note drawn at y 8 and 19 and for the buttons at height minus 26.
        this.list = this.method_37063(new OptionList(this.field_22787, this.field_22789, this.field_22790, 32, this.field_22790 - 32));
        populate();

        int y = this.field_22790 - 26;
        // Goes through a confirmation screen rather than resetting at once.
        this.method_37063(class_4185.method_46430(class_2561.method_43471(P + "reset_all"), b -> confirmResetAll())
            .method_46434(this.field_22789 / 2 - 155, y, 150, 20).method_46431());
        // Closes through `method_25419`, which also saves.
        this.method_37063(class_4185.method_46430(class_5244.field_24334, b -> this.method_25419())
            .method_46434(this.field_22789 / 2 + 5, y, 150, 20).method_46431());
    }

    /**
     * Fills the list in display order; it is called from init and from `rebuild`, and in both
     * cases the list has no rows yet. Each lambda writes into `c` as the widget changes, and `d`
     * is read only by the reset buttons.
     */
    private void populate() {
        LeashConfig c = LeashConfig.get();
        // A defaults object supplying the values that the slider reset buttons restore.
        LeashConfig d = LeashConfig.defaults();

        header("section.leashable");
        row(ConfigWidgets.toggle(P + "leash_hostile", c.leashHostileMobs, v -> c.leashHostileMobs = v),
            ConfigWidgets.toggle(P + "leash_villagers", c.leashVillagers, v -> c.leashVillagers = v));
        row(ConfigWidgets.toggle(P + "leash_water", c.leashWaterAnimals, v -> c.leashWaterAnimals = v),
            ConfigWidgets.toggle(P + "leash_bats", c.leashBats, v -> c.leashBats = v));
        row(ConfigWidgets.toggle(P + "leash_special", c.leashSpecialMobs, v -> c.leashSpecialMobs = v),
            ConfigWidgets.toggle(P + "leash_bosses", c.leashBosses, v -> c.leashBosses = v));
        row(ConfigWidgets.toggle(P + "leash_other", c.leashOtherMobs, v -> c.leashOtherMobs = v),
            ConfigWidgets.toggle(P + "leash_vehicles", c.leashVehicles, v -> c.leashVehicles = v));
        row(ConfigWidgets.toggle(P + "leash_armor_stands", c.leashArmorStands, v -> c.leashArmorStands = v),
            ConfigWidgets.toggle(P + "leash_blocks", c.leashBlocks, v -> c.leashBlocks = v));
        row(ConfigWidgets.toggle(P + "leash_crystals", c.leashEndCrystals, v -> c.leashEndCrystals = v),
            ConfigWidgets.toggle(P + "leash_tnt", c.leashTnt, v -> c.leashTnt = v));
        row(ConfigWidgets.toggle(P + "leash_hanging", c.leashHangingEntities, v -> c.leashHangingEntities = v),
            ConfigWidgets.toggle(P + "leash_players", c.leashPlayers, v -> c.leashPlayers = v));

        header("section.physics");
        row(ConfigWidgets.toggle(P + "pull_everything", c.pullEverything, v -> c.pullEverything = v),
            ConfigWidgets.cycle(P + "big_mobs", List.of(BigMobMode.values()), c.bigMobs,
                mode -> class_2561.method_43471(mode.translationKey()), v -> c.bigMobs = v));
        // Steps of 25 percent. The slider reports a double, which is rounded to the stored int, so
        // 62.4 is stored as 62.
        resettable(ConfigWidgets.slider(P + "pull_strength", LeashConfig.MIN_PULL_STRENGTH, LeashConfig.MAX_PULL_STRENGTH, 25.0, c.pullStrengthPercent,
                v -> c.pullStrengthPercent = (int) Math.round(v), LeashConfigScreen::percent),
            () -> c.pullStrengthPercent = d.pullStrengthPercent);
        resettable(ConfigWidgets.slider(P + "pull_start", LeashConfig.MIN_PULL_START, LeashConfig.MAX_PULL_START, 0.5, c.pullStartDistance,
                v -> c.pullStartDistance = v, LeashConfigScreen::blocks),
            () -> c.pullStartDistance = d.pullStartDistance);
        row(ConfigWidgets.toggle(P + "rope_can_snap", c.ropeCanSnap, v -> c.ropeCanSnap = v),
            ConfigWidgets.toggle(P + "towing", c.towing, v -> c.towing = v));
        resettable(ConfigWidgets.slider(P + "snap_distance", LeashConfig.MIN_SNAP, LeashConfig.MAX_SNAP, 1.0, c.snapDistance,
                v -> c.snapDistance = v, LeashConfigScreen::blocks),
            () -> c.snapDistance = d.snapDistance);

        header("section.carried");
        row(ConfigWidgets.toggle(P + "carried_glow", c.carriedBlocksGlow, v -> c.carriedBlocksGlow = v),
            ConfigWidgets.toggle(P + "carried_fire_spreads", c.carriedFireSpreads, v -> c.carriedFireSpreads = v));
        // A null second widget leaves the right column empty.
        row(ConfigWidgets.toggle(P + "settle_blocks", c.settleBlocks, v -> c.settleBlocks = v), null);

        header("section.motion");
        row(ConfigWidgets.toggle(P + "throw_blocks", c.throwLeadBlocks, v -> c.throwLeadBlocks = v),
            ConfigWidgets.toggle(P + "throw_items", c.throwLeadItems, v -> c.throwLeadItems = v));
        row(ConfigWidgets.toggle(P + "throw_mobs", c.throwLeadMobs, v -> c.throwLeadMobs = v),
            ConfigWidgets.toggle(P + "throw_other", c.throwLeadOther, v -> c.throwLeadOther = v));
        row(ConfigWidgets.toggle(P + "vary_grip", c.varyLassoGrip, v -> c.varyLassoGrip = v), null);
        row(ConfigWidgets.toggle(P + "tumble_blocks", c.tumbleBlocks, v -> c.tumbleBlocks = v),
            ConfigWidgets.toggle(P + "tumble_items", c.tumbleItems, v -> c.tumbleItems = v));
        row(ConfigWidgets.toggle(P + "tumble_mobs", c.tumbleMobs, v -> c.tumbleMobs = v),
            ConfigWidgets.toggle(P + "tumble_other", c.tumbleOther, v -> c.tumbleOther = v));

        header("section.mobs");
        row(ConfigWidgets.toggle(P + "peaceful", c.leashedMobsArePeaceful, v -> c.leashedMobsArePeaceful = v),
            ConfigWidgets.toggle(P + "prevent_despawn", c.preventDespawn, v -> c.preventDespawn = v));
        row(ConfigWidgets.toggle(P + "keep_on_conversion", c.keepLeashOnConversion, v -> c.keepLeashOnConversion = v),
            ConfigWidgets.toggle(P + "return_lead", c.returnLeadWhenRemoved, v -> c.returnLeadWhenRemoved = v));
        row(ConfigWidgets.toggle(P + "players_break_free", c.playersBreakFree, v -> c.playersBreakFree = v), null);

        header("section.looks");
        row(ConfigWidgets.choice(P + "rope_visible", P + "rope_visible.visible", P + "rope_visible.invisible",
                c.ropeVisible, v -> c.ropeVisible = v),
            ConfigWidgets.toggle(P + "rope_glows", c.ropeGlows, v -> c.ropeGlows = v));
        row(ConfigWidgets.cycle(P + "rope_color", List.of(RopeColor.values()), c.ropeColor,
                color -> class_2561.method_43471(color.translationKey()), v -> c.ropeColor = v), null);
        resettable(ConfigWidgets.slider(P + "rope_thickness", LeashConfig.MIN_THICKNESS, LeashConfig.MAX_THICKNESS, 10.0, c.ropeThicknessPercent,
                v -> c.ropeThicknessPercent = (int) Math.round(v), LeashConfigScreen::percent),
            () -> c.ropeThicknessPercent = d.ropeThicknessPercent);

        header("section.controls");
        // The first click sets listening and relabels the button at once, so the marked "> key <"
        // prompt shows before any rebuild. The next key or mouse press then reaches
        // `setReleaseKey`.
        class_4185 keyButton = class_4185.method_46430(releaseKeyLabel(), b -> {
            this.listeningForKey = true;
            b.method_25355(releaseKeyLabel());
        }).method_46434(0, 0, ConfigWidgets.WIDTH, ConfigWidgets.HEIGHT).method_46431();
        keyButton.method_47400(class_7919.method_47407(class_2561.method_43471(P + "release_key.tooltip")));
        // Hands the key from `RELEASE_ALL.method_1429()` to the same path as a captured key, so it
        // also ends listening and rebuilds.
        class_4185 resetKey = class_4185.method_46430(class_2561.method_43471(P + "reset"),
            b -> setReleaseKey(LeashKeys.RELEASE_ALL.method_1429())).method_46434(0, 0, RESET_WIDTH, ConfigWidgets.HEIGHT).method_46431();
        row(keyButton, resetKey);
    }

    /**
     * While listening, the current key name is tinted and wrapped in "> " and " <". Either way it
     * is passed as the argument of the translated "release_key" text.
     */
    private class_2561 releaseKeyLabel() {
        class_2561 key = this.listeningForKey
            ? class_2561.method_43470("> ").method_10852(LeashKeys.RELEASE_ALL.method_16007().method_27661().method_27692(class_124.field_1054)).method_27693(" <")
            : LeashKeys.RELEASE_ALL.method_16007();
        return class_2561.method_43469(P + "release_key", key);
    }

    /**
     * Stores the binding in the options, then calls the static `class_304.method_1426` after the
     * change. Listening is cleared before `rebuild`, so the recreated button gets the plain label.
     */
    private void setReleaseKey(class_3675.class_306 key) {
        this.field_22787.field_1690.method_1641(LeashKeys.RELEASE_ALL, key);
        class_304.method_1426();
        this.listeningForKey = false;
        rebuild();
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        if (this.listeningForKey) {
            setReleaseKey(keyCode == GLFW.GLFW_KEY_ESCAPE ? class_3675.field_16237 : class_3675.method_15985(keyCode, scanCode));
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (this.listeningForKey) {
            setReleaseKey(class_3675.class_307.field_1672.method_1447(button));
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    /**
     * A header takes the left slot alone.
     */
    private void header(String name) {
        this.list.addRow(new HeaderRow(class_2561.method_43471(P + name)), null);
    }

    private void row(class_339 left, class_339 right) {
        this.list.addRow(left, right);
    }

    /** A row whose second column is a reset button that restores the default and saves. */
    private void resettable(class_339 original, Runnable reset) {
        class_4185 resetButton = class_4185.method_46430(class_2561.method_43471(P + "reset"), b -> {
            reset.run();
            LeashConfig.save();
            rebuild();
        }).method_46434(0, 0, RESET_WIDTH, ConfigWidgets.HEIGHT).method_46431();
        this.list.addRow(original, resetButton);
    }

    /** Re-creates the whole list so every widget shows the current value, keeping the scroll position. */
    private void rebuild() {
        // The offset is read before the rows are cleared and set again after repopulating, so the
        // view stays where it was.
        double scroll = this.list.method_25341();
        this.list.clearRows();
        populate();
        this.list.method_25307(scroll);
    }

    private void confirmResetAll() {
        // Whatever the answer, the callback switches back to this screen. Only a confirmed reset
        // changes the config and rebuilds.
        this.field_22787.method_1507(new class_410(confirmed -> {
            if (confirmed) {
                LeashConfig.resetAll();
            }
            this.field_22787.method_1507(this);
            if (confirmed) {
                rebuild();
            }
        }, class_2561.method_43471(P + "reset_all.title"), class_2561.method_43471(P + "reset_all.message")));
    }

    /**
     * Rounds to a whole percent, so 62.5 shows as "63%".
     */
    private static class_2561 percent(double value) {
        return class_2561.method_43470(Math.round(value) + "%");
    }

    /**
     * Whole values drop the decimals, so 3.0 shows "3" while 2.5 keeps one decimal as "2.5".
     * `Locale.ROOT` keeps the decimal point regardless of the user's locale.
     */
    private static class_2561 blocks(double value) {
        String number = value == Math.rint(value) ? Integer.toString((int) value) : String.format(Locale.ROOT, "%.1f", value);
        return class_2561.method_43469(P + "blocks", number);
    }

    @Override
    public void method_25394(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // The background is drawn first so the list and buttons paint over it. The title and the
        // gray note are then drawn centred above the list's top edge at 32.
        this.method_25420(graphics);
        super.method_25394(graphics, mouseX, mouseY, partialTick);
        graphics.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFFFFF);
        graphics.method_27534(this.field_22793,
            class_2561.method_43471(P + "note").method_27692(class_124.field_1080), this.field_22789 / 2, 19, 0xFFFFFF);
    }

    @Override
    public void method_25419() {
        // Widgets only change the in-memory config, so closing is the point where those edits are
        // saved.
        LeashConfig.save();
        this.field_22787.method_1507(this.parent);
    }
}
