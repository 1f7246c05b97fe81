/*
 * Shows a group heading as a widget spanning two config widget columns plus a 10 pixel gap, 310 by
 * 20 in all. Its text is a styled copy with two formatting codes added.
 */
package com.example.leasheverything.client;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6381;
import net.minecraft.class_6382;

/**
 * A thin inert row heading a group of config widgets.
 */
public final class HeaderRow extends class_339 {
    public HeaderRow(class_2561 text) {
        super(0, 0, ConfigWidgets.WIDTH * 2 + 10, ConfigWidgets.HEIGHT, text.method_27661()
                .method_27695(class_124.field_1054, class_124.field_1067));
        // Cleared so the row takes no input.
        this.field_22763 = false;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY,
            float delta) {
        class_327 textRenderer = class_310.method_1551().field_1772;
        // The text is centred horizontally; 9 is taken as the text height, so a 20-high row draws
        // it 5 pixels down.
        context.method_27534(textRenderer, this.method_25369(),
                this.method_46426() + this.method_25368() / 2,
                this.method_46427() + (this.method_25364() - 9) / 2, 0xFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        // Narrates the heading text as the widget's title.
        builder.method_37034(class_6381.field_33788, this.method_25369());
    }
}
