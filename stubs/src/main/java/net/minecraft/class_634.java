package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClientPacketListener: only the members that Leash Everything uses. */
public class class_634 implements class_2602 {
}
