package net.minecraft;

/** Stand-in for Minecraft 1.20.1's LevelAccessor: only the members that Leash Everything uses. */
public interface class_1936 extends class_4538 {

    boolean method_8652(class_2338 pos, class_2680 state, int flags);

    void method_39279(class_2338 pos, class_2248 block, int delay);

    void method_39281(class_2338 pos, class_3611 fluid, int delay);
}
