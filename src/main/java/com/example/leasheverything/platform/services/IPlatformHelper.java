package com.example.leasheverything.platform.services;

import java.nio.file.Path;

/** What the common code asks of the mod loader it runs on. */
public interface IPlatformHelper {

    /** Where the mod's config file lives. */
    Path getConfigDirectory();

    String getPlatformName();

    /** {@code client} or {@code server}. */
    String getEnvironmentName();
}
