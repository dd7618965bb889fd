// Stand-in for Minecraft's text component: plain text with an optional colour.
package net.minecraft.network.chat;

import net.minecraft.util.FormattedCharSequence;

public final class Component {
    private final String text;
    private int color = -1;

    private Component(String text) {
        this.text = text;
    }

    public static Component literal(String text) {
        return new Component(text);
    }

    public Component withColor(int color) {
        this.color = color;
        return this;
    }

    /** The colour given by withColor as opaque ARGB, or the fallback when none was given. */
    public int color(int fallback) {
        return color < 0 ? fallback : 0xFF000000 | color;
    }

    public String getString() {
        return text;
    }

    public FormattedCharSequence getVisualOrderText() {
        return new FormattedCharSequence(text);
    }
}
