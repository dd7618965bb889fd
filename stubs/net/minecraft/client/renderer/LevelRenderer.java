// Stand-in for Minecraft's level renderer: compiles the loaded chunks' MODEL blocks and fluids, and
// keeps showing them until the next compile.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.block.BlockModelLighter;
import net.minecraft.client.renderer.block.FluidRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.chunk.LevelChunk;

public class LevelRenderer {
    private final Minecraft minecraft;
    private final List<String> blocks = new ArrayList<>();
    private final List<String> fluids = new ArrayList<>();

    public LevelRenderer(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /**
     * Recompiles every loaded chunk at once on the calling thread, whereas Minecraft discards its
     * sections and rebuilds them later, mostly on worker threads.
     */
    public void allChanged() {
        blocks.clear();
        fluids.clear();
        ClientLevel level = minecraft.level;
        BlockModelLighter.Cache lighter = new BlockModelLighter.Cache();
        FluidRenderer fluidRenderer = new FluidRenderer();
        FluidRenderer.Output output = (pos, fluid) ->
                fluids.add("fluid " + pos + " " + BuiltInRegistries.BLOCK.getKey(fluid.createLegacyBlock().getBlock()));
        for (LevelChunk chunk : level.loadedChunks()) {
            chunk.findBlocks(state -> true, (pos, state) -> {
                if (state.getRenderShape() == RenderShape.MODEL) {
                    blocks.add("block " + pos + " " + BuiltInRegistries.BLOCK.getKey(state.getBlock())
                            + " light 0x" + Integer.toHexString(lighter.getLightCoords(state, level, pos))
                            + " shade " + state.getShadeBrightness(level, pos));
                }
                if (!state.getFluidState().isEmpty()) {
                    fluidRenderer.tesselate(level, pos, output, state, state.getFluidState());
                }
            });
        }
    }

    /** What the last compile drew: the blocks, then the fluids. */
    public List<String> compiled() {
        List<String> all = new ArrayList<>(blocks);
        all.addAll(fluids);
        return all;
    }
}
