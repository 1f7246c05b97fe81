package net.minecraft;

/** Stand-in for Minecraft 1.20.1's ClipContext: only the members that Leash Everything uses. */
public class class_3959 {
    final class_243 from;
    final class_243 to;
    final class_3960 block;
    final class_242 fluid;
    final class_3726 collisionContext;

    public class_3959(class_243 from, class_243 to, class_3960 block, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
        this.block = block;
        this.fluid = fluid;
        this.collisionContext = class_3726.method_16195(entity);
    }

    /** ClipContext.Block. */
    public enum class_3960 {
        field_17558 // COLLIDER
    }

    /** ClipContext.Fluid. */
    public enum class_242 {
        field_1348 // NONE
    }
}
