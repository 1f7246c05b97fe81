package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's DragonPhaseInstance: what the dragon does in one phase of its fight. */
public interface class_1521 {

    /** getFlyTargetLocation: where the dragon flies to, or null to stay put. */
    @Nullable
    class_243 method_6851();
}
