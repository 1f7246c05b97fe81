package net.minecraft;

/** Stand-in for Minecraft 1.20.1's Minecraft: only the members that Leash Everything uses. */
public class class_310 {
    private static class_310 instance;

    /** options. */
    public final class_315 field_1690 = new class_315();
    /** font. */
    public final class_327 field_1772 = new class_327();
    /** screen: the open screen, or null in game. */
    public class_437 field_1755;
    /** level. */
    public class_638 field_1687;
    /** player. */
    public class_746 field_1724;
    /** The connection to the server, handed out while there is a player. */
    public class_634 connection;
    private final class_1041 window = new class_1041();
    private final class_776 blockRenderer = new class_776();
    private final class_898 entityRenderDispatcher = new class_898();
    /** particleEngine. */
    public final class_702 field_1713 = new class_702();
    private final class_824 blockEntityRenderDispatcher = new class_824();
    private final class_324 blockColors = new class_324();

    /** Makes the client, which becomes the one {@link #method_1551} returns. */
    public class_310() {
        instance = this;
    }

    /** getInstance: the client, made on first use. */
    public static class_310 method_1551() {
        return instance != null ? instance : new class_310();
    }

    /** tick: the key bindings drive the game while no screen is open. */
    public void method_1574() {
        if (field_1755 == null) {
            method_1508();
        }
        if (field_1687 != null) {
            field_1687.method_18116();
            field_1687.tick(() -> true);
            if (field_1724 != null) {
                class_2338 at = field_1724.method_24515();
                field_1687.animateTick(at.method_10263(), at.method_10264(), at.method_10260());
            }
        }
    }

    /** handleKeybinds. */
    private void method_1508() {
        while (field_1690.field_1890.method_1436()) {
            method_1507(new class_408(""));
        }
    }

    /** setScreen: opens a screen at the window's size, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) {
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    /** getConnection. */
    public class_634 method_1562() {
        return field_1724 == null ? null : connection;
    }

    /** getWindow. */
    public class_1041 method_22683() {
        return window;
    }

    /** getBlockRenderer. */
    public class_776 method_1541() {
        return blockRenderer;
    }

    /** getEntityRenderDispatcher. */
    public class_898 method_1561() {
        return entityRenderDispatcher;
    }

    /** getBlockEntityRenderDispatcher. */
    public class_824 method_31975() {
        return blockEntityRenderDispatcher;
    }

    /** getBlockColors. */
    public class_324 method_1505() {
        return blockColors;
    }
}
