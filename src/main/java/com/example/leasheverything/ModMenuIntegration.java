/*
 * Mod Menu hook that gives Mod Menu a factory for this mod's config screen.
 */
package com.example.leasheverything;

import com.example.leasheverything.client.LeashConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/** Exposes the in-game config screen to Mod Menu. */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        // The constructor reference acts as the factory, building a LeashConfigScreen from the
        // parent screen that Mod Menu passes in.
        return LeashConfigScreen::new;
    }
}
