package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft 1.20.1's ServerChunkCache: only the members that Leash Everything uses. */
public class class_3215 {
    /** The packets sent to the players tracking each entity, in order. */
    public final List<class_2596<?>> broadcast = new ArrayList<>();

    public void method_18751(class_1297 entity, class_2596<?> packet) {
        broadcast.add(packet);
    }
}
