package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Tooltip: only the members that Leash Everything uses. */
public class class_7919 {
    private final class_2561 message;

    private class_7919(class_2561 message) {
        this.message = message;
    }

    /** create. */
    public static class_7919 method_47407(class_2561 message) {
        return new class_7919(message);
    }

    /** The text it shows. */
    public class_2561 message() {
        return message;
    }
}
