/*
 * Builds the config screen's widgets at a fixed 150 by 20 size at position zero, leaving placement
 * to the caller. Every factory wires value changes to the given consumer and attaches a tooltip
 * looked up from the key plus .tooltip, so each option needs both lang entries.
 */
package com.example.leasheverything.client;

import java.util.List;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleFunction;
import java.util.function.Function;

import net.minecraft.class_2561;
import net.minecraft.class_315;
import net.minecraft.class_339;
import net.minecraft.class_357;
import net.minecraft.class_5676;
import net.minecraft.class_7919;

/**
 * Small factories for the config screen's widgets, so booleans and small
 * choices render uniformly and each gets its tooltip from the same
 * {@code .tooltip} lang convention.
 */
public final class ConfigWidgets {
    public static final int WIDTH = 150;
    public static final int HEIGHT = 20;

    /** Boolean toggle button (on / off). */
    public static class_5676<Boolean> toggle(
            String key, boolean value, Consumer<Boolean> set) {
        class_5676<Boolean> widget = class_5676
                .method_32613(value)
                .method_32617(0, 0, WIDTH, HEIGHT,
                        class_2561.method_43471(key), (button, v) -> set.accept(v));
        widget.method_47400(tooltip(key));
        return widget;
    }

    /** Two-state cycling button with custom labels. */
    public static class_5676<Boolean> choice(String key,
            String onLabelKey, String offLabelKey, boolean value,
            Consumer<Boolean> set) {
        // The cycle order is true, then false, labelled by the on and off keys respectively; the
        // initial value picks the entry it starts on.
        class_5676<Boolean> widget = class_5676
                .method_32606((Boolean v) -> class_2561.method_43471(v ? onLabelKey : offLabelKey))
                .method_32620(List.of(true, false))
                .method_32619(value)
                .method_32617(0, 0, WIDTH, HEIGHT,
                        class_2561.method_43471(key), (button, v) -> set.accept(v));
        widget.method_47400(tooltip(key));
        return widget;
    }

    /** Multi-value cycling button rendered through a label function. */
    public static <T> class_5676<T> cycle(
            String key, List<T> values, T value,
            Function<T, class_2561> label, Consumer<T> set) {
        class_5676<T> widget = class_5676
                .method_32606(label)
                .method_32620(values)
                .method_32619(values.contains(value) ? value : values.get(0))
                .method_32617(0, 0, WIDTH, HEIGHT,
                        class_2561.method_43471(key), (button, v) -> set.accept(v));
        widget.method_47400(tooltip(key));
        return widget;
    }

    /** Stepped slider; the function formats the value into the label. */
    public static class_339 slider(String key,
            double min, double max, double step, double value,
            DoubleConsumer set, DoubleFunction<class_2561> valueText) {
        SliderWidget widget = new SliderWidget(key, min, max, step,
                value, set, valueText);
        widget.method_47400(tooltip(key));
        return widget;
    }

    /**
     * The tooltip text is the translation of the key with .tooltip appended, so option.speed reads
     * option.speed.tooltip.
     */
    private static class_7919 tooltip(String key) {
        return class_7919.method_47407(class_2561.method_43471(key + ".tooltip"));
    }

    /** A slider over a range, with its value rounded to the step. */
    private static final class SliderWidget extends class_357 {
        private final String key;
        private final double min;
        private final double max;
        private final double step;
        private final DoubleConsumer set;
        private final DoubleFunction<class_2561> valueText;

        SliderWidget(String key, double min, double max, double step,
                double value, DoubleConsumer set, DoubleFunction<class_2561> valueText) {
            // The parent holds the position as a 0 to 1 fraction, so the start value is clamped
            // into range and normalised; for example, min 0, max 10 and value 4 start at 0.4. The
            // label starts empty.
            super(0, 0, WIDTH, HEIGHT, class_2561.method_43473(),
                    (clamp(value, min, max) - min) / (max - min));
            this.key = key;
            this.min = min;
            this.max = max;
            this.step = step;
            this.set = set;
            this.valueText = valueText;
            // The label is built only here, after the fields are set, because it needs the key,
            // range, step and formatter.
            method_25346();
        }

        private static double clamp(double value, double min, double max) {
            return Math.max(min, Math.min(max, value));
        }

        private double actual() {
            // Maps the fraction back onto the range, then snaps to the nearest multiple of step
            // counted from zero. The clamp catches a snap past either end: for range 0 to 1 with
            // step 0.4 at full position, 2.5 rounds to 3, giving 1.2, which is clamped back to
            // 1.0.
            double value = min + this.field_22753 * (max - min);
            value = Math.round(value / step) * step;
            return clamp(value, min, max);
        }

        @Override
        protected void method_25346() {
            // The label shows the option name with the snapped value, so it matches what will be
            // stored rather than the raw slider position.
            method_25355(class_315.method_41783(
                    class_2561.method_43471(key), valueText.apply(actual())));
        }

        @Override
        protected void method_25344() {
            // Hands the snapped, clamped value to the consumer, not the raw fraction.
            set.accept(actual());
        }
    }

    private ConfigWidgets() {
    }
}
