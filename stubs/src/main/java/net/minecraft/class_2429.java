/*
 * Map.of iterates these in no set order, while Minecraft's map keeps a fixed direction order.
 */
package net.minecraft;

import java.util.Map;

/** Stand-in for Minecraft 1.20.1's PipeBlock: only the members that Leash Everything uses. */
public class class_2429 extends class_2248 {
    public static final Map<class_2350, class_2746> field_11329 = Map.of(
            class_2350.field_11043, class_2746.method_11825("north"), class_2350.field_11034, class_2746.method_11825("east"),
            class_2350.field_11035, class_2746.method_11825("south"), class_2350.field_11039, class_2746.method_11825("west"),
            class_2350.field_11036, class_2746.method_11825("up"), class_2350.field_11033, class_2746.method_11825("down"));

    public class_2429(class_4970.class_2251 properties) {
        super(properties);
    }
}
