package com.example.leasheverything.config;

import java.util.Locale;

/** Modes for the "big mobs" setting (see {@link LeashConfig#bigMobs}). */
public enum BigMobMode {

    /** You drag big mobs along. */
    YOU_DRAG_THEM,

    /** Big mobs drag you along instead. */
    THEY_DRAG_YOU;

    /** The translation key of this option, e.g. {@code leasheverything.config.big_mobs.you_drag_them}. */
    public String translationKey() {
        // Locale.ROOT keeps the key the same under every default locale, such as Turkish, where
        // lowercasing "I" differs.
        return "leasheverything.config.big_mobs." + name().toLowerCase(Locale.ROOT);
    }
}
