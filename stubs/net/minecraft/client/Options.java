// Stand-in for Minecraft's options: render distance 12 chunks, gamma 0.5.
package net.minecraft.client;

/**
 * Values are fixed here, unlike Minecraft, which reads them from options.txt.
 */
public class Options {
    private final OptionInstance<Integer> renderDistance = new OptionInstance<>(12);
    private final OptionInstance<Double> gamma = new OptionInstance<>(0.5);

    public OptionInstance<Integer> renderDistance() {
        return renderDistance;
    }

    public OptionInstance<Double> gamma() {
        return gamma;
    }
}
