/*
 * Checks what the level renderer prints as X-ray, fullbright and mob ESP change. Each case runs
 * one game holding stone, diamond ore, water, lava, a zombie and a cow. Every "world" command
 * prints a gamma line followed by block, fluid and entity lines. The helper groups these into one
 * list per render, so cases compare renders before and after a save or disable.
 */
package com.zalbelix.argusvision;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** What the level renderer shows once the mod's mixins are applied. */
class WorldTest {
    /**
     * Dark block lines carry light 0x0 and shade 0.2; the lit diamond differs only in these two
     * fields.
     */
    private static final String STONE = "block 1 64 1 minecraft:stone light 0x0 shade 0.2";
    private static final String DIAMOND = "block 2 64 1 minecraft:diamond_ore light 0x0 shade 0.2";
    private static final String LIT_DIAMOND = "block 2 64 1 minecraft:diamond_ore light 0xf000f0 shade 1.0";

    @TempDir
    Path dir;

    /** Runs the commands in a level of stone, diamond ore, water, lava, a zombie and a cow; one list per "world". */
    private List<List<String>> worlds(String... commands) throws Exception {
        List<String> all = new ArrayList<>(List.of("block 1 64 1 minecraft:stone", "block 2 64 1 minecraft:diamond_ore",
                "block 3 64 1 minecraft:water", "block 4 64 1 minecraft:lava", "mob 5 64 5 minecraft:zombie",
                "mob 6 64 5 minecraft:cow"));
        all.addAll(List.of(commands));
        List<List<String>> worlds = new ArrayList<>();
        for (String line : Game.run(dir, all.toArray(String[]::new))) {
            if (line.startsWith("gamma ")) worlds.add(new ArrayList<>());
            // Each render opens with its gamma line, which starts that render's list.
            if (line.matches("(gamma|block|fluid|entity) .*")) worlds.getLast().add(line);
        }
        return worlds;
    }

    private static List<String> only(List<String> world, String kind) {
        return world.stream().filter(line -> line.startsWith(kind)).toList();
    }

    @Test
    void xrayHidesUnselectedBlocksOnceTheLevelIsRebuilt() throws Exception {
        // Fullbright is turned off first so the blocks stay dark. A selection alone hides nothing
        // until SAVE starts X-ray; after that stone is dropped, and after DISABLE it returns.
        List<List<String>> worlds = worlds("key x", "tick", Game.FULLBRIGHT, Game.blockCell(12), "world",
                Game.SAVE, "world", "key x", "tick", Game.DISABLE, "world");
        assertEquals(List.of(STONE, DIAMOND), only(worlds.get(0), "block"));
        assertEquals(List.of(DIAMOND), only(worlds.get(1), "block"));
        assertEquals(List.of(STONE, DIAMOND), only(worlds.get(2), "block"));
    }

    @Test
    void xrayHidesFluidsWhoseBlockIsNotSelected() throws Exception {
        // Cell 15 is water, so with X-ray on only the water fluid is drawn.
        List<List<String>> worlds = worlds("key x", "tick", Game.blockCell(15), Game.SAVE, "world",
                "key x", "tick", Game.DISABLE, "world");
        assertEquals(List.of("fluid 3 64 1 minecraft:water"), only(worlds.get(0), "fluid"));
        assertEquals(List.of("fluid 3 64 1 minecraft:water", "fluid 4 64 1 minecraft:lava"), only(worlds.get(1), "fluid"));
    }

    @Test
    void fullbrightLightsSelectedBlocksOnlyWhileXrayRuns() throws Exception {
        // The first render has fullbright on but X-ray off, and the blocks stay dark. With X-ray
        // on, the kept diamond is fully lit. Once fullbright is off as well, the diamond is dark
        // again.
        List<List<String>> worlds = worlds("world", "key x", "tick", Game.blockCell(12), Game.SAVE, "world",
                "key x", "tick", Game.FULLBRIGHT, Game.SAVE, "world");
        assertEquals(List.of(STONE, DIAMOND), only(worlds.get(0), "block"));
        assertEquals(List.of(LIT_DIAMOND), only(worlds.get(1), "block"));
        assertEquals(List.of(DIAMOND), only(worlds.get(2), "block"));
    }

    @Test
    void fullbrightSetsGammaTo100() throws Exception {
        List<List<String>> worlds = worlds("world", "key x", "tick", Game.FULLBRIGHT, "world");
        assertEquals("gamma 100.0", worlds.get(0).getFirst());
        assertEquals("gamma 0.5", worlds.get(1).getFirst());
    }

    @Test
    void mobEspMakesSelectedTypesGlow() throws Exception {
        // Mob cell 2 is the zombie; it glows only while X-ray runs, and the cow never does.
        List<List<String>> worlds = worlds("world", "key x", "tick", Game.mobCell(2), Game.SAVE, "world",
                "key x", "tick", Game.DISABLE, "world");
        List<String> off = List.of("entity 5.0 64.0 5.0 minecraft:zombie glowing false",
                "entity 6.0 64.0 5.0 minecraft:cow glowing false");
        assertEquals(off, only(worlds.get(0), "entity"));
        assertEquals(List.of("entity 5.0 64.0 5.0 minecraft:zombie glowing true",
                "entity 6.0 64.0 5.0 minecraft:cow glowing false"), only(worlds.get(1), "entity"));
        assertEquals(off, only(worlds.get(2), "entity"));
    }
}
