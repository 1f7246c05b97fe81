package com.terraformersmc.modmenu.api;

/** Stand-in for Mod Menu's ModMenuApi: the {@code modmenu} entrypoint that offers a config screen. */
public interface ModMenuApi {
    ConfigScreenFactory<?> getModConfigScreenFactory();
}
