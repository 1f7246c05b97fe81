package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for Minecraft 1.20.1's FireBlock: only the members that Leash Everything uses. */
public class class_2358 extends class_4770 {
    /** How readily each block catches fire; blocks not listed never do. */
    public final Map<class_2248, Integer> igniteOdds = new HashMap<>();

    public class_2358(class_4970.class_2251 properties) {
        super(properties);
    }

    @Override
    protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) {
        class_2429.field_11329.forEach((direction, property) -> {
            if (direction != class_2350.field_11033) builder.method_11667(property);
        });
    }

    /** getIgniteOdds: the best odds any neighbour gives an empty cell to catch fire; 0 for a cell that is not empty. */
    private int method_10194(class_4538 level, class_2338 pos) {
        if (!level.method_8320(pos).method_26215()) return 0;
        int odds = 0;
        for (class_2350 direction : class_2350.values()) {
            class_2680 state = level.method_8320(pos.method_10093(direction));
            boolean wet = state.method_28498(class_2741.field_12508) && state.method_11654(class_2741.field_12508);
            if (!wet) odds = Math.max(odds, igniteOdds.getOrDefault(state.method_26204(), 0));
        }
        return odds;
    }
}
