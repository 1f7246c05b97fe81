package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientboundAddEntityPacket: only the members that Leash Everything uses. */
public class class_2604 implements class_2596<class_2602> {
}
