/*
 * Finds loader-specific implementations through ServiceLoader; PLATFORM is resolved once, when
 * this class initialises.
 */
package com.example.leasheverything.platform;

import com.example.leasheverything.platform.services.IPlatformHelper;

import java.util.ServiceLoader;

/** The loader-specific helpers, found through {@link ServiceLoader}. */
public class Services {

    public static final IPlatformHelper PLATFORM = load(IPlatformHelper.class);

    public static <T> T load(Class<T> type) {
        // Takes the first provider ServiceLoader yields and throws IllegalStateException when none
        // is registered, so a missing provider makes initialisation of this class fail.
        return ServiceLoader.load(type).findFirst()
                .orElseThrow(() -> new IllegalStateException("No service for " + type.getName()));
    }
}
