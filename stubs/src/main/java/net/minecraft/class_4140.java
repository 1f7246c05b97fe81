package net.minecraft;

import java.util.UUID;

/** Stand-in for Minecraft 1.20.1's MemoryModuleType: only the members that Leash Everything uses. */
public class class_4140<U> {

    /** ANGRY_AT. */
    public static final class_4140<UUID> field_22333 = new class_4140<>();
    /** ATTACK_TARGET. */
    public static final class_4140<class_1309> field_22355 = new class_4140<>();

    private class_4140() {
    }
}
