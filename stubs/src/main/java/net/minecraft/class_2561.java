package net.minecraft;

import java.util.List;

/** Stand-in for Minecraft 1.20.1's Component: only the members that Leash Everything uses. */
public interface class_2561 {
    static class_5250 method_43471(String key) {
        return new class_5250(key, null);
    }

    static class_5250 method_43469(String key, Object... args) {
        return new class_5250(key, null, args);
    }

    static class_5250 method_43470(String text) {
        return new class_5250(null, text);
    }

    static class_5250 method_43473() {
        return new class_5250(null, "");
    }

    /** The literal text or the translated key with its arguments, followed by the siblings' strings. */
    String getString();

    List<class_2561> method_10855();

    class_5250 method_27661();
}
