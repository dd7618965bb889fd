// Stand-in for Minecraft's GUI draw recorder: every draw becomes one printed line.
package net.minecraft.client.gui;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.client.gui.navigation.ScreenRectangle;
import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final GuiRenderState guiRenderState = new GuiRenderState();
    public final ScissorStack scissorStack = new ScissorStack();
    private final List<String> out;
    private final int width;
    private String tooltip;

    public GuiGraphicsExtractor(List<String> out, int width) {
        this.out = out;
        this.width = width;
    }

    public int guiWidth() {
        return width;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        out.add(String.format("fill %d %d %d %d %08X", x1, y1, x2, y2, color));
    }

    public void horizontalLine(int x1, int x2, int y, int color) {
        fill(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    public void verticalLine(int x, int y1, int y2, int color) {
        fill(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, color);
    }

    /**
     * The font and shadow flag are ignored here. Minecraft draws the text in that font, with a
     * drop shadow when the flag is set.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        out.add(String.format("text %d %d %08X %s", x, y, color, text));
    }

    public void item(ItemStack stack, int x, int y) {
        if (!stack.isEmpty()) out.add("item " + x + " " + y + " " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
    }

    /**
     * Pushes the rectangle as given, unlike Minecraft, which pushes its intersection with the
     * current top rectangle.
     */
    public void enableScissor(int x1, int y1, int x2, int y2) {
        scissorStack.rectangles.push(new ScreenRectangle(x1, y1, x2 - x1, y2 - y1));
    }

    public void disableScissor() {
        scissorStack.rectangles.pop();
    }

    public void setTooltipForNextFrame(List<FormattedCharSequence> lines, int x, int y) {
        tooltip = "tooltip " + x + " " + y + " "
                + lines.stream().map(FormattedCharSequence::text).collect(Collectors.joining(" | "));
    }

    /** Ends the frame: the tooltip is drawn last. */
    public void finish() {
        if (tooltip != null) out.add(tooltip);
    }

    public static class GuiRenderState {
        public final List<PictureInPictureRenderState> pictures = new ArrayList<>();

        public void addPicturesInPictureState(PictureInPictureRenderState state) {
            pictures.add(state);
        }
    }

    public static class ScissorStack {
        private final Deque<ScreenRectangle> rectangles = new ArrayDeque<>();

        public ScreenRectangle peek() {
            return rectangles.peek();
        }
    }
}
