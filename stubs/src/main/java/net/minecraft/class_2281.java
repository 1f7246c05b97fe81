package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's ChestBlock: only the members that Leash Everything uses. */
public class class_2281 extends class_2248 implements class_2343 {
    public static final class_2769<class_2745> field_10770 = new class_2769<>("type", List.of(class_2745.values()));

    /**
     * Ticker always null; the game's chest ticks its lid client-side.
     */
    public class_2281(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        builder.method_11667(class_2741.field_12481, field_10770, class_2741.field_12508);
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new class_2595(pos, state);
    }

    /** Where the other half of a double chest is. */
    public static class_2350 method_9758(class_2680 state) {
        return class_2680.clockwise(state.method_11654(class_2741.field_12481), state.method_11654(field_10770) == class_2745.field_12574 ? 1 : 3);
    }
}
