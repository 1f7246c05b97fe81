package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's UseOnContext: only the members that Leash Everything uses. */
public class class_1838 {
    private final class_1937 level;
    @Nullable
    private final class_1657 player;
    private final class_1799 stack;
    private final class_2338 pos;
    private final class_2350 face;

    /**
     * Takes the block position and face directly and has no hand, where the game's constructor
     * takes a hand and a hit result and reads both from it.
     */
    public class_1838(class_1937 level, @Nullable class_1657 player, class_1799 stack, class_2338 pos, class_2350 face) {
        this.level = level;
        this.player = player;
        this.stack = stack;
        this.pos = pos;
        this.face = face;
    }

    public class_1937 method_8045() {
        return level;
    }

    @Nullable
    public class_1657 method_8036() {
        return player;
    }

    public class_1799 method_8041() {
        return stack;
    }

    public class_2338 method_8037() {
        return pos;
    }

    public class_2350 method_8038() {
        return face;
    }
}
