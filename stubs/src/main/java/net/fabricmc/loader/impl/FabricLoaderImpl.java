package net.fabricmc.loader.impl;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

/**
 * Stand-in for Fabric Loader: reads each mod's fabric.mod.json from the class path, boots Mixin with the mods' mixin
 * configs, and runs the entrypoints. The game runs as a single-player client from the working directory, whose
 * {@code config/} is the config directory.
 */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    private final List<JsonObject> mods = new ArrayList<>();
    private final Map<String, List<Object>> entrypoints = new HashMap<>();
    private boolean started;

    private FabricLoaderImpl() {
        try {
            for (URL url : Collections.list(getClass().getClassLoader().getResources("fabric.mod.json"))) {
                try (InputStream in = url.openStream()) {
                    // Each fabric.mod.json found is taken as is; unlike Fabric Loader, nothing
                    // checks mod ids or dependencies, and no nested jars are loaded.
                    mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Boots Mixin with every mod's mixin configs and moves it to its DEFAULT phase, before any game class loads. */
    void bootMixin() {
        MixinBootstrap.init();
        for (JsonObject mod : mods) {
            if (mod.has("mixins")) {
                mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            }
        }
        try {
            Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            gotoPhase.setAccessible(true);
            gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
            gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Mixin could not be moved to its DEFAULT phase", e);
        }
    }

    /** Runs the {@code main} and then the {@code client} entrypoints, once, as the game does when it starts. */
    public synchronized void start() {
        if (started) {
            return;
        }
        started = true;
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
    }

    @Override
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    @Override
    public EnvType getEnvironmentType() {
        // Always CLIENT in this stub, whereas Fabric Loader reports the side the game was launched
        // as.
        return EnvType.CLIENT;
    }

    @Override
    public synchronized <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<Object> instances = entrypoints.computeIfAbsent(key, k -> {
            List<Object> made = new ArrayList<>();
            for (JsonObject mod : mods) {
                JsonObject points = mod.getAsJsonObject("entrypoints");
                if (points != null && points.has(k)) {
                    for (JsonElement name : points.getAsJsonArray(k)) {
                        // Each entry is read as a plain class name; Fabric Loader also accepts
                        // objects that name a language adapter, and Class::member references, both
                        // of which fail here.
                        made.add(create(name.getAsString()));
                    }
                }
            }
            return made;
        });
        List<T> typed = new ArrayList<>();
        instances.forEach(instance -> typed.add(type.cast(instance)));
        return typed;
    }

    private static Object create(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Entrypoint " + className + " could not be created", e);
        }
    }
}
