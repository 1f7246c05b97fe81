package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ChestType: only the members that Leash Everything uses. */
public enum class_2745 {
    field_12569,
    field_12574,
    field_12571;
}
