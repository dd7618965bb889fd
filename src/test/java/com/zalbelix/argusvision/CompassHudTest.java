/*
 * Checks the compass HUD from start to finish. Each case places blocks, opens the X-ray screen,
 * selects block cells, turns the compass on and closes the screen. It then drives ticks, frames
 * and player moves, and compares the HUD text the game printed. The cases cover the eleven-tick
 * rescan, the cardinal and turn hint, the messages shown when nothing is tracked, an HUD that
 * vanishes once the compass is off, and the cap on listed names.
 */
package com.zalbelix.argusvision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The compass HUD, turned on and fed a selection through the X-ray screen. */
class CompassHudTest {
    @TempDir
    Path dir;
    /**
     * Numbers the runs of one test, so each hud call starts in a fresh directory (run0, run1, ...)
     * with no config left by an earlier call.
     */
    private int runs;

    /**
     * Places the blocks, selects the given block cells and turns the compass on in a new game, then
     * runs the commands; returns the text of the HUD's lines.
     */
    private List<String> hud(List<String> blocks, List<Integer> cells, String... commands) throws Exception {
        List<String> all = new ArrayList<>(blocks);
        all.addAll(List.of("key x", "tick"));
        cells.forEach(cell -> all.add(Game.blockCell(cell)));
        all.addAll(List.of(Game.COMPASS, "key escape"));
        all.addAll(List.of(commands));
        // Keeps text drawn at y 28 or at 40 to 90 in steps of ten, which are the HUD's rows.
        // Splitting into at most five fields drops the "text x y colour" prefix and keeps the
        // spaces inside the HUD text.
        return Game.run(dir.resolve("run" + runs++), all.toArray(String[]::new)).stream()
                .filter(line -> line.matches("text \\d+ (28|[4-9]0) [0-9A-F]{8} .*")).map(line -> line.split(" ", 5)[4]).toList();
    }

    @Test
    void findsTheNearestSelectedBlockEveryEleventhTick() throws Exception {
        // Cell 12 is diamond ore. The first tick scans and finds the ore at 2 64 1. The ore placed
        // at 0 64 2 is still unseen after ten more ticks, and the eleventh tick rescans and
        // reports it as nearest, due south.
        List<String> out = hud(List.of("block 2 64 1 minecraft:diamond_ore", "block 9 64 9 minecraft:diamond_ore"), List.of(12),
                "tick", "frame", "block 0 64 2 minecraft:diamond_ore", "tick 10", "frame", "tick", "frame");
        assertEquals(List.of("Diamond Ore  //  2m  //  SE  //  LEFT", "> Diamond Ore",
                "Diamond Ore  //  2m  //  SE  //  LEFT", "> Diamond Ore",
                "Diamond Ore  //  2m  //  S  //  AHEAD", "> Diamond Ore"), out);
    }

    @Test
    void turnHintsFollowTheYawAndCardinalsTheBlockOffsets() throws Exception {
        // The stone is 10 m south. The player moves with no tick between frames, so the 10 m from
        // the one scan stays while the hint follows the yaw: 10 AHEAD, 45 LEFT, 90 HARD LEFT, the
        // negatives RIGHT, 180 TURN BACK. Standing in the stone's column 6 m up gives HERE.
        List<String> out = hud(List.of("block 0 64 10 minecraft:stone"), List.of(2), "tick",
                "frame", "player 0.5 64 0.5 10", "frame", "player 0.5 64 0.5 45", "frame", "player 0.5 64 0.5 90", "frame",
                "player 0.5 64 0.5 -45", "frame", "player 0.5 64 0.5 -90", "frame", "player 0.5 64 0.5 180", "frame",
                "player 0.5 64 20.5 180", "frame", "player 5.5 64 10.5 90", "frame", "player 0.5 70 10.5 0", "frame");
        // The distance is the one of the last scan; the heading follows the player every frame.
        assertEquals(List.of("S  //  AHEAD", "S  //  AHEAD", "S  //  LEFT", "S  //  HARD LEFT", "S  //  RIGHT",
                "S  //  HARD RIGHT", "S  //  TURN BACK", "N  //  AHEAD", "W  //  AHEAD", "HERE  //  AHEAD"),
                out.stream().filter(line -> line.startsWith("Stone")).map(line -> line.substring(20)).toList());
    }

    @Test
    void saysWhyNothingIsTrackedAndDrawsNothingWhenOff() throws Exception {
        assertEquals(List.of("no tracked blocks selected"), hud(List.of(), List.of(), "tick", "frame"));
        // Cell 2 is stone; it is selected but none is placed, so the HUD says none is loaded yet
        // still lists the name.
        assertEquals(List.of("no tracked blocks in loaded chunks", "> Stone"), hud(List.of(), List.of(2), "tick", "frame"));
        // Reopening the screen and clicking the compass a second time turns it off.
        List<String> off = hud(List.of(), List.of(2), "key x", "tick", Game.COMPASS, "key escape", "tick", "frame");
        assertFalse(off.stream().anyMatch(line -> line.contains("COMPASS") || line.contains("Stone")));
    }

    @Test
    void listsFiveTrackedNamesThenHowManyMore() throws Exception {
        List<String> out = hud(List.of("block 1 64 1 minecraft:stone"), List.of(2, 3, 4, 5, 6, 7, 8), "tick", "frame");
        // Seven cells are selected, so five names are listed and the other two are counted.
        assertEquals(List.of("Stone  //  1m  //  SE  //  LEFT", "> Blackstone", "> Coal Ore", "> Deepslate", "> Dirt",
                "> Grass Block", "> +2 more"), out);
    }
}
