package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleTypes: only the members that Leash Everything uses. */
public class class_2398 {
    /** SMOKE: a particle type that is its own options, as SimpleParticleType is. */
    public static final class_2394 field_11237 = simple();
    /** BLOCK: its options name a block state. */
    public static final class_2396<class_2388> field_11217 = new class_2396<>();

    private static class_2394 simple() {
        class_2396<class_2394> type = new class_2396<>();
        return () -> type;
    }
}
