// Stand-in for Minecraft's block renderer: draws a block's model, if it has one, into a texture.
package net.minecraft.client.renderer.block;

import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public void renderSingleBlock(BlockState state, PictureInPictureRenderer.Texture texture) {
        if (state.getRenderShape() == RenderShape.MODEL) {
            texture.models().add(BuiltInRegistries.BLOCK.getKey(state.getBlock()).toString());
        }
    }
}
