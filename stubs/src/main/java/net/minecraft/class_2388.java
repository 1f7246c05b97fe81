package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockParticleOption: only the members that Leash Everything uses. */
public class class_2388 implements class_2394 {
}
