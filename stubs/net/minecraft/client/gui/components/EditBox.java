// Stand-in for Minecraft's text field: typed characters and backspace edit its value, and the responder
// hears each change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public class EditBox {
    private final Font font;
    private final int x;
    private final int y;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xFFE0E0E0;
    private Component hint;
    private Consumer<String> responder = value -> {};

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
    }

    /**
     * Ignored here, whereas Minecraft draws a border and background when bordered is true.
     */
    public void setBordered(boolean bordered) {}
    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    public void setTextColor(int color) { this.textColor = color; }
    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public String getValue() { return value; }

    /**
     * Appends any character at the end, whereas Minecraft inserts only allowed characters, at the
     * cursor.
     */
    public boolean charTyped(char c) {
        if (value.length() >= maxLength) return false;
        setValue(value + c);
        return true;
    }

    public boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_BACKSPACE || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    private void setValue(String value) {
        this.value = value;
        responder.accept(value);
    }

    public void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (!value.isEmpty()) graphics.text(font, value, x, y, textColor, true);
        else if (hint != null) graphics.text(font, hint.getString(), x, y, hint.color(textColor), false);
    }
}
