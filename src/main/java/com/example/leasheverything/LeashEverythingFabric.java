/*
 * Fabric entry point: registers the carried light block under the mod's namespace, hands the
 * registered instance to ModBlocks, then runs the shared startup.
 */
package com.example.leasheverything;

import com.example.leasheverything.block.ModBlocks;

import net.fabricmc.api.ModInitializer;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public class LeashEverythingFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        Constants.LOG.info("Leash Everything: Fabric bootstrap");
        // Registers the block before the common init runs.
        class_2248 carriedLight = class_2378.method_10230(class_7923.field_41175,
                new class_2960("leasheverything", ModBlocks.CARRIED_LIGHT_NAME), ModBlocks.createCarriedLight());
        // Until this runs, ModBlocks.carriedLight() throws IllegalStateException; afterwards it
        // returns this registered instance.
        ModBlocks.setCarriedLight(() -> carriedLight);
        CommonClass.init();
    }
}
