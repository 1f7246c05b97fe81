/*
 * Lays out option rows as a scrolling list in which each row holds up to two widgets. `addRow`
 * fixes each widget's x position when the row is added, centring a 310-pixel row with the second
 * column 160 pixels to the right. The y position is set every frame while rendering, because
 * scrolling moves the rows. Each row returns the same widget list for input children and for
 * narration, so clicks, focus and narration all reach the widgets it holds.
 */
package com.example.leasheverything.client;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4265;
import net.minecraft.class_6379;

/**
 * A scrolling list of rows, each holding up to two widgets side by side.
 */
public class OptionList extends class_4265<OptionList.Row> {
    /** Width of a row, in pixels. */
    public static final int ROW_WIDTH = 310;
    /**
     * Passed to the superclass as the height of every entry.
     */
    private static final int ROW_HEIGHT = 25;
    /** Distance between the left edges of the two columns. */
    private static final int SLOT_PITCH = 160;

    public OptionList(class_310 minecraft, int width, int height, int top, int bottom) {
        super(minecraft, width, height, top, bottom, ROW_HEIGHT);
    }

    @Override
    public int method_25322() {
        return ROW_WIDTH;
    }

    @Override
    protected int method_25329() {
        // Places the scrollbar 8 pixels past the row's right edge. With a width of 400 this gives
        // 200 + 155 + 8 = 363.
        return this.field_22742 / 2 + ROW_WIDTH / 2 + 8;
    }

    /** A row of up to two controls. */
    public void addRow(@Nullable class_339 left, @Nullable class_339 right) {
        // Left edge of the centred row. With a width of 400, the left column starts at 45 and the
        // right column at 205.
        int x = this.field_22742 / 2 - ROW_WIDTH / 2;
        if (left != null) {
            left.method_46421(x);
        }
        if (right != null) {
            right.method_46421(x + SLOT_PITCH);
        }
        this.method_25321(new Row(left, right));
    }

    public void clearRows() {
        this.method_25339();
    }

    /** Reports the list's focused entry as its focused element. */
    @Override
    @org.jetbrains.annotations.Nullable
    public class_364 method_25399() {
        // Returns the result of `method_25336` as the focused element.
        return super.method_25336();
    }

    public static class Row extends class_4265.class_4266<Row> {
        private final List<class_339> widgets = new ArrayList<>();

        /**
         * Null slots are skipped, so an empty column neither renders nor takes input.
         */
        Row(@Nullable class_339 left, @Nullable class_339 right) {
            if (left != null) {
                this.widgets.add(left);
            }
            if (right != null) {
                this.widgets.add(right);
            }
        }

        @Override
        public void method_25343(class_332 graphics, int index, int top, int left, int width, int height,
                           int mouseX, int mouseY, boolean hovered, float partialTick) {
            for (class_339 widget : this.widgets) {
                // Only y is updated here; x stays as `addRow` set it.
                widget.method_46419(top);
                widget.method_25394(graphics, mouseX, mouseY, partialTick);
            }
        }

        @Override
        public List<? extends class_364> method_25396() {
            return this.widgets;
        }

        @Override
        public List<? extends class_6379> method_37025() {
            return this.widgets;
        }
    }
}
