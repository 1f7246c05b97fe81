package net.minecraft;

import java.util.function.BiFunction;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's BlockEntityType: only the members that Leash Everything uses. */
public class class_2591<T extends class_2586> {
    public static final class_2591<class_2595> field_11914 = class_2378.method_10230(class_7923.field_41181,
            new class_2960("minecraft", "chest"), new class_2591<>(class_2595::new));

    /**
     * Unlike the game's type, no set of valid blocks is kept, only the factory.
     */
    private final BiFunction<class_2338, class_2680, T> factory;

    public class_2591(BiFunction<class_2338, class_2680, T> factory) {
        this.factory = factory;
    }

    @Nullable
    public T method_11032(class_2338 pos, class_2680 state) {
        return factory.apply(pos, state);
    }
}
