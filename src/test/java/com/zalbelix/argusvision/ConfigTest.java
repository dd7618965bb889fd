/*
 * Checks that selections and toggles persist in config/argusvision.json. One case saves through
 * the screen, compares the JSON written and restarts in the same directory to see it loaded. The
 * other case writes files by hand before start-up and reads back the screen's status line, where a
 * file that fails keeps what was read before the failure.
 */
package com.zalbelix.argusvision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** config/argusvision.json, written by the screen and read as the client initializes. */
class ConfigTest {
    private static final String FAILED = "[main] WARN argusvision - Failed to load x-ray config";

    @TempDir
    Path dir;

    private List<String> startWith(String name, String config) throws Exception {
        Path game = dir.resolve(name);
        Files.createDirectories(game.resolve("config"));
        Files.writeString(game.resolve("config/argusvision.json"), config);
        return Game.run(game, "key x", "tick", "frame");
    }

    private static String status(List<String> out) {
        // The status line is drawn at x 48, y 179; substring(21) cuts off "text 48 179 ", an
        // eight-digit colour and its space.
        return out.stream().filter(line -> line.startsWith("text 48 179 ")).findFirst().orElseThrow().substring(21);
    }

    @Test
    void selectionsAndTogglesSurviveARestart() throws Exception {
        // Selects diamond ore, stone and the zombie, turns the compass on and fullbright off (it
        // starts on), then saves.
        Game.run(dir, "key x", "tick", Game.blockCell(12), Game.blockCell(2), Game.mobCell(2), Game.COMPASS,
                Game.FULLBRIGHT, Game.SAVE);
        assertEquals("""
                {
                  "fullbright": false,
                  "compass": true,
                  "blocks": [
                    "minecraft:diamond_ore",
                    "minecraft:stone"
                  ],
                  "mobs": [
                    "minecraft:zombie"
                  ]
                }""", Files.readString(dir.resolve("config/argusvision.json")));

        // The second run reads the saved file at start-up, so the compass finds the stone before
        // the screen is ever opened.
        List<String> out = Game.run(dir, "block 1 64 1 minecraft:stone", "tick", "frame", "key x", "tick", "frame");
        assertTrue(out.contains("text 120 28 FF00FF41 Stone  //  1m  //  SE  //  LEFT"), "the first tick scans the loaded selection");
        assertTrue(out.contains("fill 92 82 114 83 FF00FF41"), "stone is selected");
        // With the compass on, the status takes its short form ending in CMP.
        assertEquals("2 blk / 1 mob // IDLE // CMP", status(out));
        assertTrue(out.contains("text 304 196 8000FF41 [ FB: OFF ]"));
    }

    @Test
    void badFilesAreLoggedAndKeepWhatWasReadBeforeTheFault() throws Exception {
        // An unknown id drops only that entry: stone still counts.
        List<String> unknown = startWith("unknown", "{\"blocks\": [\"minecraft:stone\", \"minecraft:nothing\"]}");
        assertEquals("targets: 1 blocks / 0 mobs  //  STATUS: IDLE", status(unknown));
        assertTrue(unknown.contains("text 307 196 FF00FF41 [ FB: ON ]"), "a missing key keeps its default");

        List<String> malformed = startWith("malformed",
                "{\"compass\": true, \"blocks\": [\"minecraft:stone\", \"Bad Id\"], \"mobs\": [\"minecraft:zombie\"]}");
        assertTrue(malformed.contains(FAILED));
        assertEquals("1 blk / 0 mob // IDLE // CMP", status(malformed));

        List<String> empty = startWith("empty", "");
        assertTrue(empty.contains(FAILED));
        assertEquals("targets: 0 blocks / 0 mobs  //  STATUS: IDLE", status(empty));
    }
}
