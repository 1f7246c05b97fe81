package com.example.leasheverything.block;

import com.example.leasheverything.leash.CarriedEffects;

import net.minecraft.class_1922;
import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2741;
import net.minecraft.class_2746;
import net.minecraft.class_2758;
import net.minecraft.class_3218;
import net.minecraft.class_3610;
import net.minecraft.class_3612;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;

/**
 * An invisible block without collision or outline that gives carried blocks their light.
 *
 * <p>It checks periodically whether any carried effect still claims its cell, and once none does
 * it puts back water if it was waterlogged, or air otherwise.
 */
public class CarriedLightBlock extends class_2248 {

    /** How much it glows. */
    public static final class_2758 LEVEL = class_2741.field_12538;

    /** How much light it stops, kept apart from how much it gives off. */
    public static final class_2758 OPACITY = class_2758.method_11867("opacity", 0, 15);

    /** Whether it darkens ambient occlusion around it. */
    public static final class_2746 SHADE = class_2746.method_11825("shade");

    /**
     * When set, the tick that removes the block puts back water rather than air.
     */
    public static final class_2746 WATERLOGGED = class_2741.field_12508;

    /** How long it waits before checking whether anything still needs it. */
    private static final int CHECK_TICKS = 20;

    /**
     * The default state is dark, clear, unshaded and dry, so each placement must set the values it
     * needs.
     */
    public CarriedLightBlock(class_4970.class_2251 properties) {
        super(properties);
        method_9590(field_10647.method_11664()
                .method_11657(LEVEL, 0)
                .method_11657(OPACITY, 0)
                .method_11657(SHADE, false)
                .method_11657(WATERLOGGED, false));
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(LEVEL, OPACITY, SHADE, WATERLOGGED);
    }

    @Override
    public class_2464 method_9604(class_2680 state) {
        return class_2464.field_11455;
    }

    @Override
    public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) {
        return class_259.method_1073();
    }

    @Override
    public int method_9505(class_2680 state, class_1922 level, class_2338 pos) {
        return state.method_11654(OPACITY);
    }

    @Override
    public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        // The cell counts as see-through only with zero opacity and no water held; either one
        // makes it act as solid.
        return state.method_11654(OPACITY) == 0 && !state.method_11654(WATERLOGGED);
    }

    @Override
    public float method_9575(class_2680 state, class_1922 level, class_2338 pos) {
        // A shaded state returns 0.2 instead of 1.0, which darkens the ambient occlusion of
        // neighbouring faces.
        return state.method_11654(SHADE) ? 0.2F : 1.0F;
    }

    @Override
    public class_3610 method_9545(class_2680 state) {
        return state.method_11654(WATERLOGGED) ? class_3612.field_15910.method_15729(false) : super.method_9545(state);
    }

    @Override
    public class_2680 method_9559(class_2680 state, class_2350 direction, class_2680 neighbour,
                                  class_1936 level, class_2338 pos, class_2338 neighbourPos) {
        // Keeps the water it holds flowing.
        if (state.method_11654(WATERLOGGED)) {
            level.method_39281(pos, class_3612.field_15910, class_3612.field_15910.method_15789(level));
        }
        return state;
    }

    @Override
    public void method_9615(class_2680 state, class_1937 level, class_2338 pos, class_2680 old, boolean moving) {
        // Only a fresh placement starts the check cycle. Changing the properties of a light
        // already there keeps its pending tick, so ticks do not pile up.
        if (!old.method_27852(this)) {
            level.method_39279(pos, this, CHECK_TICKS);
        }
    }

    @Override
    public void method_9588(class_2680 state, class_3218 level, class_2338 pos, class_5819 random) {
        if (CarriedEffects.isClaimed(level, pos)) {
            // Something still lights this cell, so check again later.
            level.method_39279(pos, this, CHECK_TICKS);
            return;
        }
        // Leave water behind if it was waterlogged, air otherwise.
        class_2680 restored = state.method_11654(WATERLOGGED)
                ? class_2246.field_10382.method_9564() : class_2246.field_10124.method_9564();
        // It is removed with the same flags that carried effects use to place it.
        level.method_8652(pos, restored, CarriedEffects.LIGHT_FLAGS);
    }
}
