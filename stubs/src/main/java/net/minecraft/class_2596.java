package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Packet: only the members that Leash Everything uses. */
public interface class_2596<T> {
    /** Hands the packet to the listener at the receiving end. */
    void handle(T listener);
}
