/*
 * Drives the X-ray screen's selection page and checks what one frame draws: icons, mob pane items
 * and tags, the status line and buttons. Cases cover search and backspace, toggling cells, clicks
 * that miss every cell, clamped wheel scrolling, icon fallbacks, the mob list, which buttons close
 * the screen, and paging. Runs within one test share the working directory, and with it any config
 * a SAVE wrote.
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

/** The selection page of the X-ray screen, as X and a tick open it; block and mob indexes follow the stand-in registries. */
class XrayScreenTest {
    private static final String TITLE = "text 114 28 FF00FF41 >> ARGUSVISION :: X-RAY MODULE <<";
    /**
     * Stone is block index 2, drawn one pixel right of and below its cell at 94, 84 when the pane
     * is unfiltered and unscrolled.
     */
    private static final String STONE_AT_TOP = "item 95 85 minecraft:stone";

    @TempDir
    Path dir;

    /** Opens the screen, runs the commands, then draws one frame. */
    private List<String> screen(String... commands) throws Exception {
        List<String> all = new ArrayList<>(List.of("key x", "tick"));
        all.addAll(List.of(commands));
        all.add("frame");
        return Game.run(dir, all.toArray(String[]::new));
    }

    private static List<String> icons(List<String> out) {
        return out.stream().filter(line -> line.startsWith("item ") || line.startsWith("block ")).toList();
    }

    /** The icons and tags drawn in the mob pane. */
    private static List<String> mobPane(List<String> out) {
        // Items at x 220 to 399 and y 85 or 107, plus tags at y 89 or 109, are the mob pane's
        // first two rows. The filter leaves out the block pane and the hover text.
        return out.stream().filter(line -> line.matches("(item|text) (2[2-9]\\d|3\\d\\d) (8[59]|10[79]) .*")).toList();
    }

    @Test
    void searchFiltersBothPanesByPathOrNameIgnoringCase() throws Exception {
        // Matching is case-insensitive on the id path, so the two diamond ores fill the first two
        // cells.
        assertEquals(List.of("item 51 85 minecraft:diamond_ore", "item 73 85 minecraft:deepslate_diamond_ore"),
                icons(screen("type DIAMOND")));
        // Only the display name has the space.
        assertEquals(List.of("item 51 85 minecraft:grass_block"), icons(screen("type Grass Block")));
        assertEquals(List.of("text 221 89 8000FF41 end"), mobPane(screen("type ender dragon")));
    }

    @Test
    void backspaceWidensTheFilterAndAnEmptyQueryShowsEverything() throws Exception {
        // Backspace drops the last character, so "DIAMONDX" then backspace lists the same icons as
        // "DIAMOND".
        assertEquals(icons(screen("type DIAMOND")), icons(screen("type DIAMONDX", "key backspace")));
        List<String> all = screen("type x", "key backspace");
        assertTrue(all.contains(STONE_AT_TOP));
        assertTrue(all.contains("item 222 85 minecraft:player_head"));
    }

    @Test
    void clickingACellTogglesItsSelectionAndTheStatusCountsIt() throws Exception {
        // Block cell 2 is stone and mob cell 2 is the zombie; the mouse at 100, 90 hovers over the
        // stone cell.
        List<String> selected = screen(Game.blockCell(2), Game.mobCell(2), "mouse 100 90");
        assertTrue(selected.contains("fill 92 82 114 83 FF00FF41"), "stone gets the green border");
        assertTrue(selected.contains("text 48 179 8000FF41 targets: 1 blocks / 1 mobs  //  STATUS: IDLE"));
        assertTrue(selected.contains("text 108 80 FF00FF41 Stone [stone]"), "hover names the cell");

        List<String> again = screen(Game.blockCell(2), Game.blockCell(2));
        assertFalse(again.contains("fill 92 82 114 83 FF00FF41"));
        assertTrue(again.contains("text 48 179 8000FF41 targets: 0 blocks / 0 mobs  //  STATUS: IDLE"));

        // The full line with the compass is wider than the panel, so the short form is drawn.
        List<String> running = screen(Game.blockCell(2), Game.SAVE, "key x", "tick", Game.COMPASS);
        assertTrue(running.contains("text 48 179 8000FF41 1 blk / 0 mob // ACTIVE // CMP"));
    }

    @Test
    void clicksOutsideTheCellsToggleNothing() throws Exception {
        // The strip right of the seventh column, an empty cell after the last mob, and the gutter.
        List<String> out = screen("click 204 84", Game.mobCell(12), "click 212 84");
        assertTrue(out.contains("text 48 179 8000FF41 targets: 0 blocks / 0 mobs  //  STATUS: IDLE"));
    }

    @Test
    void theWheelScrollsOnlyAPaneTallerThanItsContentAndIsClamped() throws Exception {
        List<String> oneRow = screen("scroll 100 120 -1");
        // One notch moves one 22 px row: blackstone, index 7, reaches the top-left cell.
        assertTrue(oneRow.contains("item 51 85 minecraft:blackstone"));
        assertTrue(oneRow.contains("item 222 85 minecraft:player_head"));
        assertTrue(screen("scroll 300 100 -1").contains(STONE_AT_TOP), "the mob pane's wheel leaves the blocks");

        // 55 blocks in 7 columns are 176 px in an 86 px pane: the scroll stops at 90.
        assertTrue(screen("scroll 100 120 -10").contains("item 51 83 minecraft:mossy_stone_bricks"));
        assertTrue(screen("scroll 100 120 -10", "scroll 100 120 5").contains(STONE_AT_TOP));
        assertTrue(screen("scroll 100 120 -10", "type stone").contains("item 51 85 minecraft:stone"),
                "a shorter filtered list clamps the scroll");
    }

    @Test
    void iconsFallBackFromItemToOverrideToModelToTag() throws Exception {
        // Stone is selected and X-ray runs, so every other block is hidden in the world.
        List<String> out = screen(Game.blockCell(2), Game.SAVE, "key x", "tick");
        for (String icon : List.of("item 73 129 minecraft:water_bucket", "item 95 129 minecraft:lava_bucket",
                "item 117 129 minecraft:water_bucket", "item 139 129 minecraft:end_portal_frame",
                "item 161 129 minecraft:end_portal_frame", "item 73 151 minecraft:piston",
                "item 51 151 minecraft:piston",
                "block 93 149 minecraft:fire", "text 50 89 8000FF41 air")) {
            assertTrue(out.contains(icon), icon);
        }
    }

    @Test
    void theMobListHoldsThePlayerEggTypesAndTypesOutsideMisc() throws Exception {
        // The player comes first as a head, then types with eggs, with the ender dragon as a tag.
        // Seven cells fill a row, so the pig starts row two at y 107.
        assertEquals(List.of("item 222 85 minecraft:player_head", "item 244 85 minecraft:villager_spawn_egg",
                "item 266 85 minecraft:zombie_spawn_egg", "item 288 85 minecraft:skeleton_spawn_egg",
                "item 310 85 minecraft:creeper_spawn_egg", "text 331 89 8000FF41 end",
                "item 354 85 minecraft:cow_spawn_egg", "item 222 107 minecraft:pig_spawn_egg",
                "item 244 107 minecraft:bat_spawn_egg", "item 266 107 minecraft:squid_spawn_egg"), mobPane(screen()));
    }

    @Test
    void saveAndDisableCloseTheScreenWhileTheTogglesKeepItOpen() throws Exception {
        // SAVE closes the screen, so the next frame has no title. X reopens it, and the title
        // appears once, with X-ray active.
        List<String> saved = Game.run(dir, "key x", "tick", Game.blockCell(2), Game.SAVE, "frame", "key x", "tick", "frame");
        assertEquals(1, saved.stream().filter(TITLE::equals).count());
        assertTrue(saved.contains("text 48 179 8000FF41 targets: 1 blocks / 0 mobs  //  STATUS: ACTIVE"));

        // A subdirectory, so the next runs start without the stone selection just saved.
        dir = dir.resolve("disable");
        // DISABLE also closes the screen and stops X-ray but keeps both selections.
        List<String> disabled = screen(Game.blockCell(2), Game.mobCell(2), Game.SAVE, "key x", "tick", Game.DISABLE,
                "frame", "key x", "tick");
        assertEquals(1, disabled.stream().filter(TITLE::equals).count());
        assertTrue(disabled.contains("text 48 179 8000FF41 targets: 1 blocks / 1 mobs  //  STATUS: IDLE"));

        // These two buttons leave the screen open. The compass, now on, is drawn in FF00FF41, and
        // fullbright, now off, in 8000FF41.
        List<String> toggled = screen(Game.COMPASS, Game.FULLBRIGHT);
        assertTrue(toggled.contains(TITLE));
        assertTrue(toggled.contains("text 219 196 FF00FF41 [ COMPASS ]"));
        assertTrue(toggled.contains("text 304 196 8000FF41 [ FB: OFF ]"));
    }

    @Test
    void theArrowsTurnThePagesAndEscapeCloses() throws Exception {
        assertTrue(screen(Game.NEXT_PAGE).contains("text 132 28 FF00FF41 >> ARGUSVISION :: PAGE 2 <<"));
        // The arrow at x 10 goes back to the first page.
        assertTrue(screen(Game.NEXT_PAGE, "click 10 115").contains(TITLE));
        assertFalse(screen("key escape").contains(TITLE));
    }
}
