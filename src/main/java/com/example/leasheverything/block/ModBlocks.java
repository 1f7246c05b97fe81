package com.example.leasheverything.block;

import java.util.function.Supplier;

import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_3619;
import net.minecraft.class_4970;

/**
 * Holds the carried light block, which each loader registers and hands over here.
 */
public final class ModBlocks {

    public static final String CARRIED_LIGHT_NAME = "carried_light";

    /**
     * This throws until a loader calls setCarriedLight, so early use fails loudly instead of
     * yielding null.
     */
    private static Supplier<class_2248> carriedLight = () -> {
        throw new IllegalStateException("Leash Everything's carried light block is not registered yet");
    };

    private ModBlocks() {}

    public static class_2248 carriedLight() {
        return carriedLight.get();
    }

    /** Points the supplier at the block the loader registered. */
    public static void setCarriedLight(Supplier<class_2248> block) {
        carriedLight = block;
    }

    /** Builds the unbreakable, invisible light block whose glow follows its level. */
    public static class_2248 createCarriedLight() {
        // The light it gives off is read from LEVEL per state, so one registered block serves
        // every brightness.
        return new CarriedLightBlock(class_4970.class_2251.method_9637()
                .method_51371()
                .method_9629(-1.0F, 3600000.8F)
                .method_9634()
                .method_22488()
                .method_42327()
                .method_45477()
                .method_9626(class_2498.field_44608)
                .method_50012(class_3619.field_15971)
                .method_9631(state -> state.method_11654(CarriedLightBlock.LEVEL)));
    }
}
