/*
 * Answers the common code's platform questions from Fabric Loader: the loader's config directory,
 * the fixed name "Fabric", and the side taken from the loader's environment type.
 */
package com.example.leasheverything.platform;

import com.example.leasheverything.platform.services.IPlatformHelper;

import java.nio.file.Path;

import net.fabricmc.api.EnvType;
import net.fabricmc.loader.api.FabricLoader;

public class FabricPlatformHelper implements IPlatformHelper {

    @Override
    public Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public String getEnvironmentName() {
        // Any environment type other than CLIENT is reported as "server".
        return FabricLoader.getInstance().getEnvironmentType() == EnvType.CLIENT ? "client" : "server";
    }
}
