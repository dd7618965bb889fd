// Stand-in for Minecraft's client: one level with a local player, the options, the GUI and the renderers.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.LevelRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Minecraft {
    private static Minecraft instance;

    public final Gui gui = new Gui(this);
    public final Options options = new Options();
    public final Font font = new Font();
    /**
     * The level and player are never null in this stub, unlike Minecraft outside a world.
     */
    public final ClientLevel level = new ClientLevel();
    public final LocalPlayer player = new LocalPlayer(new Vec3(0.5, 64, 0.5), 0);
    public final LevelRenderer levelExtractor = new LevelRenderer(this);
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return blockRenderer;
    }

    /** Entities glow only through the glowing effect, which nothing in the stand-in game gives. */
    public boolean shouldEntityAppearGlowing(Entity entity) {
        return false;
    }
}
