package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockTags: only the members that Leash Everything uses. */
public class class_3481 {
    /**
     * Membership here is an instanceof test on the block. The game fills this tag from data files.
     */
    public static final class_6862<class_2248> field_16584 = new class_6862<>(block -> block instanceof class_2354);
}
