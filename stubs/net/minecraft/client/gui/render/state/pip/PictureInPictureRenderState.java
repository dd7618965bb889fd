// Stand-in for Minecraft's picture-in-picture render state: what to draw offscreen, the GUI rectangle
// it is shown in, its scale, and the scissor it is clipped to.
package net.minecraft.client.gui.render.state.pip;

import net.minecraft.client.gui.navigation.ScreenRectangle;

public interface PictureInPictureRenderState {
    int x0();
    int y0();
    int x1();
    int y1();
    float scale();
    ScreenRectangle scissorArea();
}
