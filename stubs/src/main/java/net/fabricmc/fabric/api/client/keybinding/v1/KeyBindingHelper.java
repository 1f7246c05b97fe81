package net.fabricmc.fabric.api.client.keybinding.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_304;

/** Stand-in for Fabric API's KeyBindingHelper: mods' key mappings, added to the client's options when they are made. */
public final class KeyBindingHelper {
    private static final List<class_304> MODDED = new ArrayList<>();

    private KeyBindingHelper() {}

    public static class_304 registerKeyBinding(class_304 keyMapping) {
        MODDED.add(keyMapping);
        return keyMapping;
    }

    /** The registered mappings, for the options stand-in. */
    public static List<class_304> registered() {
        return List.copyOf(MODDED);
    }
}
