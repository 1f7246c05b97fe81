/*
 * Shared startup step: loads the mod's config from the platform's config directory, then logs
 * which platform and environment are running.
 */
package com.example.leasheverything;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.platform.Services;

public class CommonClass {

    public static void init() {
        LeashConfig.load(Services.PLATFORM.getConfigDirectory());
        Constants.LOG.info("Leash Everything loaded on {} ({} environment).",
                Services.PLATFORM.getPlatformName(), Services.PLATFORM.getEnvironmentName());
    }
}
