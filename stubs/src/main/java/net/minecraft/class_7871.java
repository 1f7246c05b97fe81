package net.minecraft;

import java.util.Optional;

/**
 * Stand-in for Minecraft 1.20.1's HolderGetter: only the members that Leash Everything uses.
 * Simplified: looks a value up by its id instead of handing out holders.
 */
public interface class_7871<T> {
    Optional<T> get(class_2960 id);
}
