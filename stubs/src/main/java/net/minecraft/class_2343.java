package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's EntityBlock: only the members that Leash Everything uses. */
public interface class_2343 {

    @Nullable
    class_2586 method_10123(class_2338 pos, class_2680 state);

    @Nullable
    default <T extends class_2586> class_5558<T> method_31645(class_1937 level, class_2680 state, class_2591<T> type) {
        return null;
    }
}
