// Stand-in for Fabric API's picture-in-picture renderer registry: the game creates one renderer per factory.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;

public final class PictureInPictureRendererRegistry {
    public static final List<Factory> FACTORIES = new ArrayList<>();

    private PictureInPictureRendererRegistry() {}

    public static void register(Factory factory) {
        FACTORIES.add(factory);
    }

    public interface Factory {
        PictureInPictureRenderer<?> create(Minecraft client);
    }
}
