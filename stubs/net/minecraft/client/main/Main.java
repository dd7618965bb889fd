// Stand-in for Minecraft's client start: bootstraps the registries, starts the client, calls the mod's
// entrypoints through the stand-in loader, then runs the typed commands of standard input, one a line.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.impl.StandInLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.Vec3;

import org.lwjgl.glfw.GLFW;

public final class Main {
    private static final Map<Class<?>, PictureInPictureRenderer<?>> PICTURE_RENDERERS = new HashMap<>();
    private static Minecraft client;
    private static int mouseX;
    private static int mouseY;

    private Main() {}

    /**
     * Ignores its arguments and runs commands from standard input until it ends, unlike
     * Minecraft's entry point, which parses launch options and runs the game window until it
     * closes.
     */
    public static void main(String[] args) throws ReflectiveOperationException {
        start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        in.lines().forEach(line -> execute(line).forEach(System.out::println));
    }

    private static void start() throws ReflectiveOperationException {
        // Class initialisation of the item list fills the block, item and entity type registries.
        Objects.requireNonNull(Items.PISTON);
        client = new Minecraft();
        StandInLoader.runEntrypoints();
        for (PictureInPictureRendererRegistry.Factory factory : PictureInPictureRendererRegistry.FACTORIES) {
            PictureInPictureRenderer<?> renderer = factory.create(client);
            PICTURE_RENDERERS.put(renderer.getRenderStateClass(), renderer);
        }
    }

    /** Runs one command line and returns what it prints. */
    public static List<String> execute(String line) {
        List<String> out = new ArrayList<>();
        String[] w = line.strip().split("\\s+");
        if (w[0].isEmpty() || w[0].startsWith("#")) return out;
        try {
            switch (w[0]) {
                case "block" -> {
                    client.level.setBlock(new BlockPos(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3])),
                            lookup(BuiltInRegistries.BLOCK, w[4]).defaultBlockState());
                    client.levelExtractor.allChanged();
                }
                case "mob" -> client.level.entities().add(new Entity(lookup(BuiltInRegistries.ENTITY_TYPE, w[4]), vec(w), 0));
                case "player" -> client.player.moveTo(vec(w), Float.parseFloat(w[4]));
                case "key" -> key(w[1]);
                case "type" -> line.strip().substring(5).chars().forEach(c -> screen().charTyped((char) c));
                case "mouse" -> {
                    mouseX = Integer.parseInt(w[1]);
                    mouseY = Integer.parseInt(w[2]);
                }
                case "click" -> {
                    mouseX = Integer.parseInt(w[1]);
                    mouseY = Integer.parseInt(w[2]);
                    screen().mouseClicked(new MouseButtonEvent(mouseX, mouseY), false);
                }
                case "scroll" -> screen().mouseScrolled(Double.parseDouble(w[1]), Double.parseDouble(w[2]), 0, Double.parseDouble(w[3]));
                case "tick" -> tick(w.length > 1 ? Integer.parseInt(w[1]) : 1);
                case "frame" -> frame(out);
                case "world" -> world(out);
                default -> out.add("error: unknown command " + w[0]);
            }
        } catch (RuntimeException e) {
            out.add("error: " + e);
        }
        return out;
    }

    private static <T> T lookup(Registry<T> registry, String id) {
        return registry.getOptional(Identifier.parse(id)).orElseThrow(() -> new IllegalArgumentException("unknown id " + id));
    }

    private static Vec3 vec(String[] w) {
        return new Vec3(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
    }

    private static Screen screen() {
        if (client.gui.screen == null) throw new IllegalStateException("no screen is open");
        return client.gui.screen;
    }

    private static void key(String name) {
        int key = switch (name) {
            case "escape" -> GLFW.GLFW_KEY_ESCAPE;
            case "backspace" -> GLFW.GLFW_KEY_BACKSPACE;
            default -> {
                if (!name.matches("[a-z]")) throw new IllegalArgumentException("unknown key " + name);
                yield GLFW.GLFW_KEY_A + name.charAt(0) - 'a';
            }
        };
        if (client.gui.screen != null) client.gui.screen.keyPressed(key);
        else KeyMapping.click(key);
    }

    private static void tick(int count) {
        for (int i = 0; i < count; i++) {
            // Game time stops whenever the open screen is a pause screen, whereas Minecraft pauses
            // only a single-player game that is not opened to LAN.
            if (client.gui.screen == null || !client.gui.screen.isPauseScreen()) client.level.tickTime();
            ClientTickEvents.END_CLIENT_TICK.listeners().forEach(listener -> listener.onEndTick(client));
        }
    }

    private static void frame(List<String> out) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(out, Gui.WIDTH);
        for (HudElement element : HudElementRegistry.ELEMENTS.values()) {
            element.extractRenderState(graphics, DeltaTracker.ZERO);
        }
        if (client.gui.screen != null) client.gui.screen.extractRenderState(graphics, mouseX, mouseY, 0);
        for (PictureInPictureRenderState state : graphics.guiRenderState.pictures) {
            out.addAll(PICTURE_RENDERERS.get(state.getClass()).draw(state));
        }
        graphics.finish();
    }

    private static void world(List<String> out) {
        out.add("gamma " + client.options.gamma().get());
        out.addAll(client.levelExtractor.compiled());
        for (Entity entity : client.level.entities()) {
            Vec3 pos = entity.position();
            out.add("entity " + pos.x + " " + pos.y + " " + pos.z + " " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType())
                    + " glowing " + client.shouldEntityAppearGlowing(entity));
        }
    }
}
