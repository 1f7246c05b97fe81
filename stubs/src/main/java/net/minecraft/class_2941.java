package net.minecraft;

/** Stand-in for Minecraft 1.20.1's EntityDataSerializer: the type of value an entity data slot holds. */
public interface class_2941<T> {
}
