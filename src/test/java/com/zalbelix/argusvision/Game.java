package com.zalbelix.argusvision;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Starts the stand-in game as the README does, in a working directory of the test's, feeds it
 * commands and returns what it printed, log lines included.
 */
final class Game {
    static final String SAVE = "click 60 195";
    static final String DISABLE = "click 160 195";
    static final String COMPASS = "click 230 195";
    static final String FULLBRIGHT = "click 310 195";
    static final String NEXT_PAGE = "click 405 115";

    private Game() {}

    /** A click on the block pane's cell at this index of the filtered list, with the pane unscrolled. */
    static String blockCell(int index) {
        // Cells are 22 px apart in rows of seven from 50, 84. Cell 12 is column 5, row 1, so the
        // click is at 160 106.
        return "click " + (50 + index % 7 * 22) + " " + (84 + index / 7 * 22);
    }

    static String mobCell(int index) {
        // Same grid as the block pane, starting at x 221.
        return "click " + (221 + index % 7 * 22) + " " + (84 + index / 7 * 22);
    }

    static List<String> run(Path dir, String... commands) throws IOException, InterruptedException {
        Files.createDirectories(dir);
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        String host = Path.of("target", "argusvision-host.jar").toAbsolutePath().toString();
        Process game = new ProcessBuilder(java, "-jar", host).directory(dir.toFile()).redirectErrorStream(true).start();
        // Stdin is closed before the output is read, so the game sees the end of its commands.
        try (OutputStream in = game.getOutputStream()) {
            in.write(String.join("\n", commands).getBytes(StandardCharsets.UTF_8));
        }
        // Output is drained before waitFor, so a full pipe cannot stall the child. Log lines
        // arrive in it through redirectErrorStream.
        List<String> out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8).lines().toList();
        game.waitFor();
        return out;
    }
}
