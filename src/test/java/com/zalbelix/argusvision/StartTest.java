/*
 * Starts the game twice in one directory. The first run never opens the screen and checks the
 * start-up log line, the gamma 100 that fullbright gives, and that no X-ray screen is drawn. The
 * second run presses X and ticks, then checks the screen's title and both pane headings.
 */
package com.zalbelix.argusvision;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {
    @TempDir
    Path dir;

    @Test
    void loadsTheModAppliesItsMixinsAndOpensTheScreenOnX() throws Exception {
        List<String> before = Game.run(dir, "world", "frame");
        assertTrue(before.stream().anyMatch(line -> line.contains("INFO argusvision - ArgusVision initialized")));
        // Fullbright is on by default, and only the gamma mixin makes it show.
        assertTrue(before.contains("gamma 100.0"));
        assertFalse(before.stream().anyMatch(line -> line.contains("X-RAY MODULE")));

        List<String> after = Game.run(dir, "key x", "tick", "frame");
        assertTrue(after.contains("text 114 28 FF00FF41 >> ARGUSVISION :: X-RAY MODULE <<"));
        assertTrue(after.contains("text 91 71 8000FF41 :: BLOCKS ::"));
        assertTrue(after.contains("text 268 71 8000FF41 :: MOBS ::"));
    }
}
