package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockEntityTicker: only the members that Leash Everything uses. */
public interface class_5558<T extends class_2586> {

    void tick(class_1937 level, class_2338 pos, class_2680 state, T blockEntity);
}
