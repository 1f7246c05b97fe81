package net.minecraft;

import java.util.stream.Stream;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

import org.lwjgl.glfw.GLFW;

/** Stand-in for Minecraft 1.20.1's Options: only the members that Leash Everything uses. */
public class class_315 {
    /** keyAttack. */
    public final class_304 field_1904 = new class_304(
        "key.attack", class_3675.class_307.field_1672, GLFW.GLFW_MOUSE_BUTTON_LEFT, "key.categories.gameplay");
    /** keyChat. */
    public final class_304 field_1890 = new class_304(
        "key.chat", class_3675.class_307.field_1668, GLFW.GLFW_KEY_T, "key.categories.multiplayer");
    /** keyMappings: vanilla's, then those that mods registered. */
    public final class_304[] field_1839 = Stream.concat(Stream.of(field_1904, field_1890),
        KeyBindingHelper.registered().stream()).toArray(class_304[]::new);

    /** As the game's options do once loaded: each key drives its mapping afresh. */
    public class_315() {
        class_304.method_1426();
    }

    /** setKey. */
    public void method_1641(class_304 mapping, class_3675.class_306 key) {
        mapping.method_1422(key);
    }

    /** genericValueLabel: "caption: value". */
    public static class_2561 method_41783(class_2561 caption, class_2561 value) {
        return class_2561.method_43469("options.generic_value", caption, value);
    }
}
