package net.minecraft;

/** Stand-in for Minecraft 1.20.1's CollisionContext: only the members that Leash Everything uses. */
public interface class_3726 {
    /** empty */
    static class_3726 method_16194() {
        return class_3727.EMPTY;
    }

    /** of: the context of an entity (the stand-in's shapes do not depend on it). */
    static class_3726 method_16195(class_1297 entity) {
        return new class_3727(entity);
    }
}
