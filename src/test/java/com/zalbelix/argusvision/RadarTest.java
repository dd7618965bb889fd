/*
 * Checks the structure radar page. Each case lays blocks into chunks near the player, opens the
 * screen, turns to page 2 and reads tooltips, the footer's dot count, dot fills or HUD lines. A
 * chunk that scores enough becomes a dot, labelled by the first label it fits in the check order,
 * and a lower-scoring neighbour is dropped. Clicking a dot pins the compass to it.
 */
package com.zalbelix.argusvision;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The structure radar page. The player stands at 0.5 64 0.5; a contact whose target is the chunk's
 * corner block (16 cx, 60, 16 cz) has its dot at 213 + floor(cx * 16 * 55 / 224), 137 + the same of cz.
 */
class RadarTest {
    /**
     * Chunk (2, 0) holds a trial spawner at height 60, ten copper blocks at 59 and four oak stairs
     * at 58. Its dot is at x 213 + floor(2 × 16 × 55 / 224) = 213 + 7 = 220, y 137.
     */
    private static final List<String> TRIAL_CHAMBER = blocks(2, 0, "trial_spawner:1", "copper_block:10", "oak_stairs:4");

    @TempDir
    Path dir;

    /** Blocks "id:count" placed from the chunk's corner, a layer of rows of 16 for each id from height 60 down. */
    private static List<String> blocks(int cx, int cz, String... idCounts) {
        List<String> commands = new ArrayList<>();
        for (int layer = 0; layer < idCounts.length; layer++) {
            String[] idCount = idCounts[layer].split(":");
            for (int i = 0; i < Integer.parseInt(idCount[1]); i++) {
                // Layer n lies at height 60 − n. Block i goes to column i % 16 and row i / 16 from
                // the corner, so 18 blocks fill one row and two cells of the next.
                commands.add("block " + (cx * 16 + i % 16) + " " + (60 - layer) + " " + (cz * 16 + i / 16) + " minecraft:" + idCount[0]);
            }
        }
        return commands;
    }

    /** Places the blocks, opens the radar page, then runs the commands. */
    @SafeVarargs
    private List<String> radar(List<String> commands, List<String>... blocks) throws Exception {
        List<String> all = new ArrayList<>();
        for (List<String> chunk : blocks) all.addAll(chunk);
        all.addAll(List.of("key x", "tick", Game.NEXT_PAGE));
        all.addAll(commands);
        return Game.run(dir, all.toArray(String[]::new));
    }

    private static List<String> tooltips(List<String> out) {
        return out.stream().filter(line -> line.startsWith("tooltip ")).toList();
    }

    @Test
    void aStructureChunkBecomesALabelledDot() throws Exception {
        List<String> out = radar(List.of("mouse 220 137", "frame"), TRIAL_CHAMBER);
        assertEquals(List.of("tooltip 220 137 Possible: Trial Chamber | Distance: 32m"), tooltips(out));
        assertTrue(out.contains("text 96 202 8000FF41 dots: 1  //  click a dot to pin compass"));
    }

    @Test
    void oresAndTerrainDoNotCountAndAScoreOf45Does() throws Exception {
        // The chunk of ores and terrain and the one with 14 stairs get no dot. The one with 15 at
        // (−3, 0) does, at x 213 + floor(−3 × 16 × 55 / 224) = 213 − 12 = 201.
        List<String> out = radar(List.of("mouse 201 137", "frame"),
                blocks(2, 0, "deepslate_copper_ore:16", "copper_ore:16", "raw_copper_block:16", "deepslate:16",
                        "tuff:16", "blackstone:16", "diamond_ore:16"),
                blocks(0, 3, "oak_stairs:14"), blocks(-3, 0, "oak_stairs:15"));
        assertEquals(List.of("tooltip 201 137 Possible: Structure | Distance: 48m"), tooltips(out));
        assertTrue(out.contains("text 96 202 8000FF41 dots: 1  //  click a dot to pin compass"));
    }

    @Test
    void labelsAreCheckedInTheirOrder() throws Exception {
        // Each chunk also holds blocks that a later chunk's label uses. For example, the dungeon
        // chunk has rails and planks and the mineshaft chunk has bookshelves, so each tooltip
        // shows that the earlier label wins. At ±4 chunks, floor(±4 × 16 × 55 / 224) gives +15 and
        // −16.
        List<String> out = radar(List.of("mouse 220 137", "frame", "mouse 205 137", "frame", "mouse 213 152", "frame",
                        "mouse 213 121", "frame", "mouse 228 152", "frame", "mouse 197 121", "frame"),
                blocks(2, 0, "trial_spawner:1", "tuff_bricks:18", "mossy_cobblestone:4"),
                blocks(-2, 0, "trial_spawner:2", "mossy_cobblestone:4", "rail:6", "oak_planks:8", "oak_fence:4"),
                blocks(0, 4, "rail:6", "oak_planks:8", "oak_fence:4", "bookshelf:6"),
                blocks(0, -4, "bookshelf:6", "blackstone_stairs:10"),
                blocks(4, 4, "blackstone_stairs:10"),
                blocks(-4, -4, "deepslate_bricks:14", "deepslate_tile_wall:4", "iron_bars:3"));
        assertEquals(List.of("tooltip 220 137 Possible: Trial Chamber | Distance: 32m",
                "tooltip 205 137 Possible: Dungeon | Distance: 31m",
                "tooltip 213 152 Possible: Mineshaft | Distance: 64m",
                "tooltip 213 121 Possible: Stronghold | Distance: 64m",
                "tooltip 228 152 Possible: Bastion/Nether Structure | Distance: 90m",
                "tooltip 197 121 Possible: Deep Structure | Distance: 90m"), tooltips(out));
    }

    @Test
    void aNeighbourOfAHigherScoringContactIsDropped() throws Exception {
        // The three chunks hold 20, 17 and 15 stairs, with dot centres at x 220, 224 and 228, and
        // each fill spans two pixels either side. (3, 0) borders the higher-scoring (2, 0) and is
        // dropped. (4, 0) stays even though it borders (3, 0).
        List<String> out = radar(List.of("frame"), blocks(2, 0, "oak_stairs:20"), blocks(3, 0, "oak_stairs:17"),
                blocks(4, 0, "oak_stairs:15"));
        assertTrue(out.contains("text 96 202 8000FF41 dots: 2  //  click a dot to pin compass"));
        assertTrue(out.contains("fill 218 135 222 139 8000FF41"));
        assertTrue(out.contains("fill 226 135 230 139 8000FF41"));
        assertFalse(out.contains("fill 222 135 226 139 8000FF41"));
    }

    @Test
    void aClickedDotPinsTheCompassUntilTheCompassButtonIsClicked() throws Exception {
        // Once pinned, the HUD shows the contact in place of tracked blocks, and a tick after the
        // player moves near it the distance drops. Two compass clicks switch it off and on, and
        // the pin is gone.
        List<String> out = radar(List.of("frame", "click 220 137", "key escape", "tick", "frame",
                "player 30.5 64 0.5 0", "tick", "frame", "key x", "tick", Game.COMPASS, Game.COMPASS, "key escape",
                "tick", "frame"), TRIAL_CHAMBER);
        assertEquals(List.of("Possible: Trial Chamber  //  32m  //  E  //  HARD LEFT", "> pinned manual target",
                "Possible: Trial Chamber  //  4m  //  E  //  HARD LEFT", "> pinned manual target",
                "no tracked blocks selected"),
                out.stream().filter(line -> line.matches("text \\d+ (28|40) B?[0-9A-F]{8} .*") && !line.contains("ARGUSVISION"))
                        .map(line -> line.split(" ", 5)[4]).toList());
    }
}
