package example;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import org.spongepowered.asm.mixin.MixinEnvironment;
import net.minecraft.class_1132;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1430;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3222;
import net.minecraft.class_327;
import net.minecraft.class_332;

/**
 * The host's part of a single-player game with Leash Everything: the loader starts the mod, the game makes a world
 * with a player holding leads, a cow, a boat, a stone block and a fence, and the player clicks the cow with a lead;
 * then Mod Menu opens the mod's config screen.
 */
public final class SinglePlayerExample {
    private SinglePlayerExample() {}

    public static void main(String[] args) {
        FabricLoaderImpl.INSTANCE.start();
        class_1132 game = new class_1132();
        class_3222 player = game.player;
        player.method_5814(0.5, 0, 0.5);
        player.method_31548().field_7547.set(0, new class_1799(class_1802.field_8719, 3));
        class_1430 cow = class_1299.field_6085.method_5883(game.level);
        cow.method_5814(3.5, 0, 0.5);
        game.level.method_8649(cow);
        class_1690 boat = class_1299.field_6121.method_5883(game.level);
        boat.method_5814(-2.5, 0, 0.5);
        game.level.method_8649(boat);
        game.level.method_8652(new class_2338(0, 0, 4), class_2246.field_10340.method_9564(), 3);
        game.level.method_8652(new class_2338(2, 0, -3), class_2246.field_10620.method_9564(), 3);

        System.out.println("Config written: " + Files.exists(Path.of("config", "leasheverything.json")));
        for (class_304 mapping : game.minecraft.field_1690.field_1839) {
            System.out.println("Key mapping: " + mapping.method_1431() + " in " + mapping.method_1423());
        }

        class_1269 result = player.method_7287(cow, class_1268.field_5808);
        for (int tick = 0; tick < 20; tick++) {
            game.tick();
        }
        System.out.println("The player clicks the cow with a lead: " + result);
        System.out.println("The cow is leashed to the player: " + (cow.method_5933() == player));
        System.out.println("Leads left in hand: " + player.method_5998(class_1268.field_5808).method_7947());

        // Mod Menu opens the config screen; a frame of it keeps the labels drawn on it.
        ModMenuApi modMenu = FabricLoaderImpl.INSTANCE.getEntrypoints("modmenu", ModMenuApi.class).get(0);
        game.minecraft.method_1507(modMenu.getModConfigScreenFactory().create(null));
        List<String> labels = new ArrayList<>();
        game.minecraft.field_1755.method_25394(new class_332() {
            @Override
            public void method_27534(class_327 font, class_2561 text, int centerX, int y, int color) {
                labels.add(text.getString());
            }
        }, -1, -1, 0);
        System.out.println("Config screen labels: " + labels);

        // Loads every class that a mixin targets: a failed injection (defaultRequire 1) stops the game.
        MixinEnvironment.getCurrentEnvironment().audit();
        System.out.println("Every mixin applied.");
    }
}
