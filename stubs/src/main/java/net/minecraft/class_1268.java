package net.minecraft;

/** Stand-in for Minecraft 1.20.1's InteractionHand: only the members that Leash Everything uses. */
public enum class_1268 {
    field_5808,
    field_5810
}
