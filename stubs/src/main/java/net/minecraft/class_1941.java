package net.minecraft;

import javax.annotation.Nullable;

/** Stand-in for Minecraft 1.20.1's CollisionGetter: only the members that Leash Everything uses. */
public interface class_1941 extends class_1922 {

    /** getBlockCollisions: the collision shapes, placed in the world, of the blocks that reach into {@code box}. */
    default Iterable<class_265> method_20812(@Nullable class_1297 entity, class_238 box) {
        return () -> new class_5329<>(this, entity, box, false, (pos, shape) -> shape);
    }
}
