package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockEntityRenderer: only the members that Leash Everything uses. */
public interface class_827<T extends class_2586> {
}
