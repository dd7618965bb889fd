/*
 * Sets up the client features at startup. It restores saved settings, registers the block-icon
 * renderer and the compass HUD layer, and binds a key that defaults to X. At the end of every
 * client tick it refreshes the compass, then opens the selection screen once for each queued key
 * press.
 */
package com.zalbelix.argusvision.client;

import com.mojang.blaze3d.platform.InputConstants;
import com.zalbelix.argusvision.ArgusVision;
import com.zalbelix.argusvision.client.gui.BlockIconGuiElementRenderer;
import com.zalbelix.argusvision.client.gui.XrayScreen;
import com.zalbelix.argusvision.client.xray.XrayState;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.rendering.v1.PictureInPictureRendererRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

import org.lwjgl.glfw.GLFW;

public class ArgusVisionClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        // Loading runs first so the compass flag and selections are in place before the HUD layer
        // or the tick handler reads them.
        XrayState.load();

        PictureInPictureRendererRegistry.register(ctx -> new BlockIconGuiElementRenderer());

        HudElementRegistry.addLast(
            Identifier.fromNamespaceAndPath(ArgusVision.MOD_ID, "compass"),
            (graphics, deltaTracker) -> CompassLocatorHud.render(graphics, Minecraft.getInstance())
        );

        KeyMapping openGui = KeyMappingHelper.registerKeyMapping(new KeyMapping(
            "key.argusvision.open",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_X,
            KeyMapping.Category.register(Identifier.fromNamespaceAndPath(ArgusVision.MOD_ID, "main"))
        ));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            CompassLocatorHud.tick(client);

            // consumeClick drains one queued press per call, so the loop handles every press made
            // since the previous tick.
            while (openGui.consumeClick()) {
                client.gui.setScreen(new XrayScreen());
            }
        });
    }
}
