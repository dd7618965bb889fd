package com.zalbelix.argusvision.client.gui;

import com.zalbelix.argusvision.client.xray.XrayState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.render.pip.PictureInPictureRenderer;

/**
 * Draws the block icon cells of blocks that have a model but no item.
 */
public class BlockIconGuiElementRenderer extends PictureInPictureRenderer<BlockIconGuiElementRenderState> {

    /**
     * Picture-in-picture states of this record type are sent to this renderer; another record type
     * would not reach it.
     */
    @Override
    public Class<BlockIconGuiElementRenderState> getRenderStateClass() {
        return BlockIconGuiElementRenderState.class;
    }

    @Override
    protected void renderToTexture(BlockIconGuiElementRenderState state, Texture texture) {
        // Hiding is suppressed while the icon renders, so a block that X-ray hides in the world
        // still shows its model in the selection pane.
        XrayState.setSuppressHiding(true);
        // The finally clears the flag even when the render throws, so X-ray hiding in the world
        // never stays off.
        try {
            Minecraft.getInstance().getBlockRenderer().renderSingleBlock(state.state(), texture);
        } finally {
            XrayState.setSuppressHiding(false);
        }
    }
}
