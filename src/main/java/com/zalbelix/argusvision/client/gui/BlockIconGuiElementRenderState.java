package com.zalbelix.argusvision.client.gui;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A block model drawn as a picture-in-picture into the GUI rectangle x0..x1, y0..y1, clipped to
 * scissorArea.
 */
public record BlockIconGuiElementRenderState(BlockState state, int x0, int y0, int x1, int y1, float scale,
                                             ScreenRectangle scissorArea) implements PictureInPictureRenderState {
}
