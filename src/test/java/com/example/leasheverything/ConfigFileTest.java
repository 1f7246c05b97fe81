/*
 * Checks how CommonClass.init loads the config file. start writes the given content, or deletes
 * the file for null, runs init and parses what it left on disk. A missing file is written with the
 * defaults; values out of range are clamped, an unknown colour falls back to its default, missing
 * keys are filled in, and all of it is written back. Malformed JSON keeps the defaults, logs an
 * error and leaves the file as it was.
 */
package com.example.leasheverything;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.leasheverything.config.LeashConfig;
import com.example.leasheverything.config.RopeColor;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

/** The config file as the mod's start (the main entrypoint's common init) finds it in the config directory. */
class ConfigFileTest extends GameTest {
    /**
     * A path relative to the working directory, the same place the game's config directory points
     * to here.
     */
    private static final Path FILE = Path.of("config", "leasheverything.json");

    private JsonObject start(String content) throws Exception {
        if (content == null) {
            Files.deleteIfExists(FILE);
        } else {
            Files.writeString(FILE, content);
        }
        CommonClass.init();
        // Parsed from disk after init, so a test sees what was written back, not only the config
        // in memory.
        return JsonParser.parseString(Files.readString(FILE)).getAsJsonObject();
    }

    @Test
    void aMissingFileIsWrittenWithTheDefaults() throws Exception {
        JsonObject file = start(null);
        assertFalse(file.get("leashPlayers").getAsBoolean());
        assertEquals(10.0, file.get("snapDistance").getAsDouble());
        assertEquals("BROWN", file.get("ropeColor").getAsString());
    }

    @Test
    void valuesOutOfRangeAreClampedAndMissingKeysTakeTheirDefaultsAndAllIsWrittenBack() throws Exception {
        JsonObject file = start("{\"leashPlayers\": true, \"pullStrengthPercent\": 1000, "
            + "\"ropeThicknessPercent\": 10, \"pullStartDistance\": 20, \"snapDistance\": 2, "
            + "\"ropeColor\": \"PLAID\"}");
        LeashConfig config = LeashConfig.get();
        assertTrue(config.leashPlayers);
        // 1000 is clamped down to 400, and the thickness of 10 up to 50.
        assertEquals(400, config.pullStrengthPercent);
        assertEquals(50, config.ropeThicknessPercent);
        assertEquals(16.0, config.pullStartDistance);
        // The pull start of 20 comes down to 16, and the snap of 2 goes up to 17.
        assertEquals(17.0, config.snapDistance);
        assertEquals(RopeColor.BROWN, config.ropeColor);
        // Absent from the file, so it keeps its default of true.
        assertTrue(config.leashHostileMobs);
        assertEquals(400, file.get("pullStrengthPercent").getAsInt());
        assertEquals("BROWN", file.get("ropeColor").getAsString());
        assertTrue(file.get("towing").getAsBoolean());
    }

    @Test
    void aMalformedFileLeavesTheDefaultsAndLogsAnError() throws Exception {
        String malformed = "{\"pullStrengthPercent\": 150, \"leashPlayers\": tr";
        Files.writeString(FILE, malformed);
        // stderr is swapped for a buffer so the logged error can be read; finally restores it even
        // if init throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            CommonClass.init();
        } finally {
            System.setErr(err);
        }
        assertEquals(100, LeashConfig.get().pullStrengthPercent);
        assertFalse(LeashConfig.get().leashPlayers);
        assertTrue(log.toString().contains("ERROR Leash Everything - Failed to load"), log::toString);
        // The malformed file is not overwritten with the defaults.
        assertEquals(malformed, Files.readString(FILE));
    }
}
