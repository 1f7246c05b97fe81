package net.minecraft;

/** Stand-in for Minecraft 1.20.1's BlockHitResult: only the members that Leash Everything uses. */
public class class_3965 extends class_239 {
    private final class_2350 direction;
    private final class_2338 pos;
    private final boolean miss;

    /**
     * The inside flag is dropped here, unlike the game's BlockHitResult, which keeps it for
     * isInside.
     */
    public class_3965(class_243 location, class_2350 direction, class_2338 pos, boolean inside) {
        this(false, location, direction, pos);
    }

    private class_3965(boolean miss, class_243 location, class_2350 direction, class_2338 pos) {
        super(location);
        this.miss = miss;
        this.direction = direction;
        this.pos = pos;
    }

    /** miss */
    public static class_3965 method_17778(class_243 location, class_2350 direction, class_2338 pos) {
        return new class_3965(true, location, direction, pos);
    }

    public class_2338 method_17777() {
        return pos;
    }

    public class_2350 method_17780() {
        return direction;
    }

    @Override
    public class_240 method_17783() {
        return miss ? class_240.field_1333 : class_240.field_1332;
    }
}
