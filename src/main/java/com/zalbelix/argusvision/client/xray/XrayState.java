/*
 * Holds the mod's client settings in static fields: selected block types, selected mob types, and
 * flags for hiding, mob highlighting, fullbright and the compass. Toggle calls only edit the
 * selections. apply turns them into active flags, saves and rebuilds chunks, and disable saves and
 * switches them off. Settings persist as pretty-printed JSON in the loader's config directory and
 * are read back by load.
 */
package com.zalbelix.argusvision.client.xray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalbelix.argusvision.ArgusVision;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public final class XrayState {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("argusvision.json");

    private static final Set<Block> SELECTED = new HashSet<>();
    private static final Set<EntityType<?>> MOB_SELECTED = new HashSet<>();

    /**
     * Volatile because isActive compares against the calling thread, so these flags are read from
     * more than one thread.
     */
    private static volatile boolean active = false;
    private static volatile boolean mobEsp = false;
    private static volatile boolean fullbright = true;
    private static volatile boolean compass = false;
    private static volatile Thread suppressThread = null;

    private XrayState() {}

    // Hiding stays off for the thread that last enabled suppression.
    public static boolean isActive() {
        // Reads the field once so a concurrent change cannot slip in between the null check and
        // the comparison.
        if (!active) return false;
        Thread suppress = suppressThread;
        return suppress == null || suppress != Thread.currentThread();
    }

    public static void setSuppressHiding(boolean suppress) {
        // Passing false clears the owner whichever thread makes the call.
        suppressThread = suppress ? Thread.currentThread() : null;
    }

    public static boolean isFullbright() { return fullbright; }
    public static void toggleFullbright() { fullbright = !fullbright; save(); }

    public static boolean isCompassEnabled() { return compass; }
    public static void toggleCompass() { compass = !compass; save(); }
    /**
     * Saves only when the value actually changes, unlike the toggles, which save every time.
     */
    public static void setCompassEnabled(boolean enabled) {
        if (compass != enabled) {
            compass = enabled;
            save();
        }
    }

    public static boolean isSelected(Block block) { return SELECTED.contains(block); }

    /**
     * remove returns false when the block was absent, and then it is added. Nothing is saved and
     * hiding does not change until apply runs.
     */
    public static void toggle(Block block) {
        if (!SELECTED.remove(block)) SELECTED.add(block);
    }

    public static Set<Block> getSelectedBlocks() {
        // An immutable copy lets the compass scan query it without seeing toggles made later.
        return Set.copyOf(SELECTED);
    }

    public static boolean isMobEspActive() { return mobEsp; }
    public static boolean isMobSelected(EntityType<?> type) { return MOB_SELECTED.contains(type); }

    public static void toggleMob(EntityType<?> type) {
        if (!MOB_SELECTED.remove(type)) MOB_SELECTED.add(type);
    }

    public static void apply() {
        // An empty selection turns its feature off, so applying with nothing chosen works as an
        // off switch.
        active = !SELECTED.isEmpty();
        mobEsp = !MOB_SELECTED.isEmpty();
        save();
        reloadChunks();
    }

    public static void disable() {
        save();
        mobEsp = false;
        // Chunks are rebuilt only if hiding was on, since otherwise the view has nothing to
        // restore.
        if (active) {
            active = false;
            reloadChunks();
        }
    }

    private static void reloadChunks() {
        Minecraft client = Minecraft.getInstance();
        if (client.levelExtractor != null) {
            client.levelExtractor.allChanged();
        }
    }

    /**
     * Leaves hiding and mob highlighting off, because only apply turns them on. Identifiers the
     * registry does not know are skipped. On a failure the exception is logged, and any values
     * assigned before it stay in place.
     */
    public static void load() {
        if (!Files.exists(CONFIG_FILE)) return;
        try {
            Config config = GSON.fromJson(Files.readString(CONFIG_FILE), Config.class);
            fullbright = config.fullbright;
            compass = config.compass;
            SELECTED.clear();
            for (String id : config.blocks) {
                BuiltInRegistries.BLOCK.getOptional(Identifier.parse(id)).ifPresent(SELECTED::add);
            }
            MOB_SELECTED.clear();
            for (String id : config.mobs) {
                BuiltInRegistries.ENTITY_TYPE.getOptional(Identifier.parse(id)).ifPresent(MOB_SELECTED::add);
            }
        } catch (IOException | RuntimeException e) {
            ArgusVision.LOGGER.warn("Failed to load x-ray config", e);
        }
    }

    private static void save() {
        try {
            Config config = new Config();
            config.fullbright = fullbright;
            config.compass = compass;
            // Ids are sorted so the same selection always writes the same file contents.
            config.blocks = SELECTED.stream()
                .map(b -> BuiltInRegistries.BLOCK.getKey(b).toString())
                .sorted()
                .toList();
            config.mobs = MOB_SELECTED.stream()
                .map(t -> BuiltInRegistries.ENTITY_TYPE.getKey(t).toString())
                .sorted()
                .toList();
            Files.writeString(CONFIG_FILE, GSON.toJson(config));
        } catch (IOException e) {
            ArgusVision.LOGGER.warn("Failed to save x-ray config", e);
        }
    }

    private static class Config {
        boolean fullbright = true;
        boolean compass = false;
        List<String> blocks = List.of();
        List<String> mobs = List.of();
    }
}
