package net.fabricmc.loader.impl;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

/** Stand-in for Fabric Loader: placeholder while the build is set up. */
public final class FabricLoaderImpl implements FabricLoader {
    public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

    @Override
    public Path getConfigDir() {
        return Path.of("config");
    }

    @Override
    public EnvType getEnvironmentType() {
        return EnvType.CLIENT;
    }

    @Override
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        return new ArrayList<>();
    }
}
