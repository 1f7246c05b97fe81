package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientboundSetEntityLinkPacket: only the members that Leash Everything uses. */
public class class_2740 implements class_2596<class_2602> {
}
