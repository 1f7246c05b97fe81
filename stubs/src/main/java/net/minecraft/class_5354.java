package net.minecraft;

import java.util.UUID;
import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's NeutralMob: only the members that Leash Everything uses. */
public interface class_5354 {

    /** getPersistentAngerTarget. */
    @Nullable
    UUID method_29508();

    /** stopBeingAngry. */
    void method_29922();
}
