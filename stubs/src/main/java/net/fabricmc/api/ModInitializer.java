package net.fabricmc.api;

/** Stand-in for Fabric Loader's ModInitializer: the mod's {@code main} entrypoint. */
@FunctionalInterface
public interface ModInitializer {
    void onInitialize();
}
