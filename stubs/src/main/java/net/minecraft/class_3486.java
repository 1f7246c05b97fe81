package net.minecraft;

/** Stand-in for Minecraft 1.20.1's FluidTags: only the members that Leash Everything uses. */
public class class_3486 {
    /**
     * Membership here is a fixed test on the fluid. The game fills this tag from data files.
     */
    public static final class_6862<class_3611> field_15517 = new class_6862<>(fluid -> fluid == class_3612.field_15910);
}
