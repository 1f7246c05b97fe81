package net.minecraft;

/** Stand-in for Minecraft 1.20.1's SoundEvent: a sound, told apart by identity. */
public class class_3414 {
}
