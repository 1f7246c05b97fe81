package net.minecraft;

/** Stand-in for Minecraft 1.20.1's RenderType: only the members that Leash Everything uses. */
public class class_1921 {
    private static final class_1921 SOLID = new class_1921("solid");
    private static final class_1921 TRANSLUCENT = new class_1921("translucent");
    private static final class_1921 LEASH = new class_1921("leash");

    /**
     * Each render type here carries only its name, without the vertex format, buffer size and
     * render state that the game's render types hold.
     */
    private final String name;

    private class_1921(String name) {
        this.name = name;
    }

    /** solid. */
    public static class_1921 method_23577() {
        return SOLID;
    }

    /** translucent. */
    public static class_1921 method_23583() {
        return TRANSLUCENT;
    }

    /** leash. */
    public static class_1921 method_23587() {
        return LEASH;
    }

    @Override
    public String toString() {
        return name;
    }
}
