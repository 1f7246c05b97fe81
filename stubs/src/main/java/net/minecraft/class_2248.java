package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's Block: only the members that Leash Everything uses. */
public class class_2248 extends class_4970 implements class_1935 {
    private static final Map<class_2680, Integer> STATE_IDS = new HashMap<>();
    protected final class_2689<class_2248, class_2680> field_10647;
    private class_2680 defaultState;
    private class_1792 item;

    public class_2248(class_4970.class_2251 properties) {
        super(properties);
        class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>(this);
        method_9515(builder);
        field_10647 = builder.create(class_2680::new);
        method_9590(field_10647.method_11664());
    }

    /** The block's item, made on first use; air has none. */
    @Override
    public class_1792 method_8389() {
        if (item == null && !properties.isAir) item = new class_1747();
        return item;
    }

    /** A number for the state, given out in the order states are first asked about. */
    public static int method_9507(class_2680 state) {
        return STATE_IDS.computeIfAbsent(state, s -> STATE_IDS.size());
    }

    /** stateById: the state given that number, or air. */
    public static class_2680 method_9531(int id) {
        for (Map.Entry<class_2680, Integer> entry : STATE_IDS.entrySet()) {
            if (entry.getValue() == id) return entry.getKey();
        }
        return class_2246.field_10124.method_9564();
    }

    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
    }

    protected final void method_9590(class_2680 state) {
        defaultState = state;
    }

    public final class_2680 method_9564() {
        return defaultState;
    }

    /** True when light passes straight down: the block is not a solid cube and holds no fluid. */
    public boolean method_9579(class_2680 state, class_1922 level, class_2338 pos) {
        return !state.method_26216(level, pos) && state.method_26227().method_15772() == class_3612.field_15906;
    }

    public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
    }
}
