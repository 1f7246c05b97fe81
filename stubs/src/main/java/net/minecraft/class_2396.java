package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ParticleType: a kind of particle, told apart by identity. */
public class class_2396<T extends class_2394> {
}
