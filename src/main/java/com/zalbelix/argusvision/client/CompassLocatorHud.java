/*
 * Draws a boxed HUD panel at the top centre that points the player toward the nearest loaded block
 * of any selected type, or toward a pinned position. tick fills a static cached result and render
 * only draws that cache, so no chunk scan ever runs per frame. A pin replaces the scan and is
 * re-measured every tick. Turning the compass off in XrayState resets the cache to idle.
 */
package com.zalbelix.argusvision.client;

import com.zalbelix.argusvision.client.xray.XrayState;

import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.phys.Vec3;

public final class CompassLocatorHud {
    private static final int GREEN = 0xFF00FF41;
    private static final int GREEN_DIM = 0xB000FF41;
    private static final int BG = 0xB0000000;
    private static final int BORDER = 0x6000FF41;

    private static final int RESCAN_INTERVAL = 10;
    private static LocateResult cachedResult = LocateResult.none();
    /**
     * Null when nothing is pinned; any non-null value takes priority over the nearest-block scan.
     */
    private static ManualTarget manualTarget = null;
    private static int cooldown = 0;

    private CompassLocatorHud() {}

    public static void tick(Minecraft client) {
        if (!XrayState.isCompassEnabled()) {
            cachedResult = LocateResult.none();
            cooldown = 0;
            return;
        }

        if (manualTarget != null) {
            cachedResult = locateManualTarget(client, manualTarget);
            cooldown = 0;
            return;
        }

        // With RESCAN_INTERVAL at 10, a scan leaves cooldown at 10. The next ten ticks see 10 down
        // to 1 and return. The eleventh sees 0, drops to -1 and falls through to a reset and
        // rescan. Starting at 0 makes the first enabled tick scan at once.
        if (cooldown-- > 0) return;
        cooldown = RESCAN_INTERVAL;

        cachedResult = locateNearest(client);
    }

    public static void setManualTarget(BlockPos pos, String label) {
        manualTarget = new ManualTarget(pos.immutable(), label);
    }

    public static void clearManualTarget() {
        manualTarget = null;
    }

    public static void render(GuiGraphicsExtractor context, Minecraft client) {
        if (!XrayState.isCompassEnabled()) return;

        int width = context.guiWidth();
        int x1 = width / 2 - 120;
        int x2 = width / 2 + 120;
        int y = 10;
        int trackedLines = Math.min(5, cachedResult.trackedNames().size());
        // One row per name up to five, one extra "+N more" row beyond that, and at least one row.
        // Seven names give 6 rows and a 90-pixel box; zero names give a 40-pixel box.
        int lines = Math.max(1, trackedLines + (cachedResult.trackedNames().size() > 5 ? 1 : 0));
        int boxHeight = 30 + lines * 10;

        context.fill(x1, y, x2, y + boxHeight, BG);
        drawBorder(context, x1, y, x2, y + boxHeight, BORDER);

        String title = "[ COMPASS ]";
        context.text(client.font, title, width / 2 - client.font.width(title) / 2, y + 6, GREEN, true);

        if (cachedResult.pos() == null) {
            String line = cachedResult.message();
            context.text(client.font, line, width / 2 - client.font.width(line) / 2, y + 18, GREEN_DIM, true);
        } else {
            String heading = pointerText(client.player, cachedResult.pos());
            String line = cachedResult.label() + "  //  " + cachedResult.distanceMeters() + "m  //  " + heading;
            context.text(client.font, line, width / 2 - client.font.width(line) / 2, y + 18, GREEN, true);
        }

        int ty = y + 30;
        List<String> tracked = cachedResult.trackedNames();
        for (int i = 0; i < trackedLines; i++) {
            String line = "> " + tracked.get(i);
            context.text(client.font, line, width / 2 - client.font.width(line) / 2, ty, GREEN_DIM, true);
            ty += 10;
        }

        if (tracked.size() > 5) {
            String more = "> +" + (tracked.size() - 5) + " more";
            context.text(client.font, more, width / 2 - client.font.width(more) / 2, ty, GREEN_DIM, true);
        }
    }

    private static LocateResult locateNearest(Minecraft client) {
        LocalPlayer player = client.player;
        ClientLevel world = client.level;

        Set<Block> selected = XrayState.getSelectedBlocks();
        if (player == null || world == null) return LocateResult.none();
        List<String> trackedNames = selected.stream()
            .map(block -> block.getName().getString())
            .sorted(String.CASE_INSENSITIVE_ORDER)
            .toList();

        if (selected.isEmpty()) {
            return new LocateResult(null, "", 0, trackedNames, "no tracked blocks selected");
        }

        BlockPos.MutableBlockPos bestPos = new BlockPos.MutableBlockPos();
        Block[] bestBlock = new Block[1];
        // One-element arrays let the findBlocks callback update the best match, since a lambda
        // cannot reassign captured locals.
        double[] bestDistanceSq = new double[]{Double.MAX_VALUE};
        BlockPos playerPos = player.blockPosition();
        Vec3 playerVec = player.position();
        ChunkPos center = ChunkPos.containing(playerPos);
        // Covers a square reaching two chunks past render distance. At render distance 12 that is
        // 29 by 29 chunk positions, and unloaded ones are skipped.
        int radius = client.options.renderDistance().get() + 2;

        for (int cz = center.z() - radius; cz <= center.z() + radius; cz++) {
            for (int cx = center.x() - radius; cx <= center.x() + radius; cx++) {
                if (!world.hasChunk(cx, cz)) continue;
                LevelChunk chunk = world.getChunkSource().getChunk(cx, cz, ChunkStatus.FULL, false);
                if (chunk == null || chunk.isEmpty()) continue;

                chunk.findBlocks(
                    state -> selected.contains(state.getBlock()),
                    (pos, state) -> {
                        double distSq = squaredDistanceToCenter(playerVec, pos);
                        // The strict comparison keeps the earlier match when two blocks are
                        // equally far.
                        if (distSq >= bestDistanceSq[0]) return;
                        bestDistanceSq[0] = distSq;
                        bestPos.set(pos);
                        bestBlock[0] = state.getBlock();
                    }
                );
            }
        }

        if (bestBlock[0] == null) {
            return new LocateResult(null, "", 0, trackedNames, "no tracked blocks in loaded chunks");
        }

        // Distance runs to the block centre and is floored, never below 1. A squared distance of
        // 50 gives 7, and standing at the centre gives 1, not 0.
        int distanceMeters = Math.max(1, Mth.floor(Math.sqrt(bestDistanceSq[0])));
        return new LocateResult(bestPos.immutable(), bestBlock[0].getName().getString(), distanceMeters, trackedNames, "");
    }

    private static double squaredDistanceToCenter(Vec3 playerPos, BlockPos pos) {
        return playerPos.distanceToSqr(Vec3.atCenterOf(pos));
    }

    /**
     * Runs no chunk scan, so the pin is reported even when its chunk is not loaded, and the
     * tracked list becomes a single note.
     */
    private static LocateResult locateManualTarget(Minecraft client, ManualTarget target) {
        LocalPlayer player = client.player;
        if (player == null) return LocateResult.none();

        int distanceMeters = Math.max(1, Mth.floor(Math.sqrt(squaredDistanceToCenter(player.position(), target.pos()))));
        return new LocateResult(target.pos(), target.label(), distanceMeters, List.of("pinned manual target"), "");
    }

    private static String pointerText(LocalPlayer player, BlockPos target) {
        if (player == null) return "SYNCING";

        double dx = target.getX() + 0.5D - player.getX();
        double dz = target.getZ() + 0.5D - player.getZ();
        // Yaw that would face the target in the game's convention, where 0 faces +Z and -90 faces
        // +X. A target due east (dx 10, dz 0) gives -90.
        double targetYaw = Math.toDegrees(Math.atan2(-dx, dz));
        // Wrapped into -180..180. Facing south with the target east gives -90, which is past 75
        // and reads HARD LEFT.
        double delta = Mth.wrapDegrees(targetYaw - player.getYRot());

        String turn;
        // Within 15 degrees counts as ahead and 150 or more as behind. In between, the sign picks
        // the side, and beyond 75 degrees marks the turn as hard.
        if (Math.abs(delta) <= 15D) turn = "AHEAD";
        else if (Math.abs(delta) >= 150D) turn = "TURN BACK";
        else if (delta < 0D) turn = delta < -75D ? "HARD LEFT" : "LEFT";
        else turn = delta > 75D ? "HARD RIGHT" : "RIGHT";

        return cardinal(target.getX() - player.getBlockX(), target.getZ() - player.getBlockZ()) + "  //  " + turn;
    }

    /**
     * Whole-block offsets, with negative z as north and positive x as east. dx 3, dz -4 gives NE,
     * and an axis that is zero drops its letter.
     */
    private static String cardinal(int dx, int dz) {
        if (dx == 0 && dz == 0) return "HERE";

        String northSouth = dz < 0 ? "N" : (dz > 0 ? "S" : "");
        String eastWest = dx > 0 ? "E" : (dx < 0 ? "W" : "");
        return northSouth + eastWest;
    }

    /**
     * The side strips stop one pixel short at each end so no corner is painted twice, which with
     * the translucent border colour would show darker.
     */
    private static void drawBorder(GuiGraphicsExtractor context, int x1, int y1, int x2, int y2, int color) {
        context.fill(x1, y1, x2, y1 + 1, color);
        context.fill(x1, y2 - 1, x2, y2, color);
        context.fill(x1, y1 + 1, x1 + 1, y2 - 1, color);
        context.fill(x2 - 1, y1 + 1, x2, y2 - 1, color);
    }

    private record ManualTarget(BlockPos pos, String label) {}

    /**
     * Snapshot built by tick and read by render. trackedNames holds display names sorted
     * case-insensitively, or a single note while a pin is set.
     */
    private record LocateResult(BlockPos pos, String label, int distanceMeters, List<String> trackedNames, String message) {
        static LocateResult none() {
            return new LocateResult(null, "", 0, List.of(), "idle");
        }
    }
}
