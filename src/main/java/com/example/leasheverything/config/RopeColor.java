/*
 * Names the rope tints that LeashConfig.ropeColor can hold, each with red, green and blue
 * components from 0 to 1; LeashConfig starts at BROWN and its clamp restores BROWN when the value
 * is null.
 */
package com.example.leasheverything.config;

import java.util.Locale;

/** Rope tints to choose from. */
public enum RopeColor {
    BROWN(0.50f, 0.40f, 0.30f),
    WHITE(0.92f, 0.92f, 0.92f),
    GRAY(0.55f, 0.55f, 0.55f),
    BLACK(0.13f, 0.13f, 0.13f),
    RED(0.80f, 0.16f, 0.16f),
    ORANGE(0.95f, 0.52f, 0.12f),
    YELLOW(0.97f, 0.86f, 0.20f),
    LIME(0.50f, 0.85f, 0.20f),
    GREEN(0.20f, 0.55f, 0.18f),
    CYAN(0.15f, 0.70f, 0.75f),
    BLUE(0.20f, 0.35f, 0.85f),
    PURPLE(0.55f, 0.25f, 0.80f),
    PINK(0.95f, 0.55f, 0.72f),
    GOLD(1.00f, 0.78f, 0.18f),
    RAINBOW(1.00f, 1.00f, 1.00f);

    public final float red, green, blue;

    RopeColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    /**
     * Lowercases the constant name with the root locale, so GOLD gives
     * leasheverything.config.rope_color.gold.
     */
    public String translationKey() {
        return "leasheverything.config.rope_color." + name().toLowerCase(Locale.ROOT);
    }
}
