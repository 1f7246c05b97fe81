/*
 * Facing, axis and half are plain named value lists here, where the game uses its enum and
 * direction property types.
 */
package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's BlockStateProperties: only the members that Leash Everything uses. */
public class class_2741 {
    public static final class_2769<class_2350> field_12481 = new class_2769<>("facing",
            List.of(class_2350.field_11043, class_2350.field_11035, class_2350.field_11039, class_2350.field_11034));
    /** BED_PART; its values are "head" and "foot". */
    public static final class_2769<String> field_12483 = new class_2769<>("part", List.of("head", "foot"));
    public static final class_2769<class_2350.class_2351> field_12496 = new class_2769<>("axis", List.of(class_2350.class_2351.values()));
    public static final class_2746 field_12508 = class_2746.method_11825("waterlogged");
    public static final class_2769<class_2350> field_12525 = new class_2769<>("facing", List.of(class_2350.values()));
    public static final class_2758 field_12532 = class_2758.method_11867("rotation", 0, 15);
    public static final class_2769<class_2756> field_12533 = new class_2769<>("half", List.of(class_2756.values()));
    public static final class_2758 field_12538 = class_2758.method_11867("level", 0, 15);
}
