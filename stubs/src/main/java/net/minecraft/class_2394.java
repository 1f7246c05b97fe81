package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleOptions: only the members that Leash Everything uses. */
public interface class_2394 {

    class_2396<?> method_10295();
}
