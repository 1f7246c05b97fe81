/*
 * Client-only Fabric entry point that registers the release-all and tow key bindings from
 * LeashKeys through Fabric's key binding helper.
 */
package com.example.leasheverything;

import com.example.leasheverything.client.LeashKeys;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;

public class LeashEverythingFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        KeyBindingHelper.registerKeyBinding(LeashKeys.RELEASE_ALL);
        KeyBindingHelper.registerKeyBinding(LeashKeys.TOW);
    }
}
