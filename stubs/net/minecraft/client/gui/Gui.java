// Stand-in for Minecraft's GUI: holds the open screen, sized to the 427 x 240 GUI.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
    public static final int WIDTH = 427;
    public static final int HEIGHT = 240;

    private final Minecraft minecraft;
    public Screen screen;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setScreen(Screen screen) {
        this.screen = screen;
        // The size is fixed in this stub; Minecraft sizes screens from the window and GUI scale.
        if (screen != null) screen.init(minecraft, WIDTH, HEIGHT);
    }
}
