// Stand-in for Minecraft's picture-in-picture renderer: renders a state into an offscreen texture that the
// GUI then shows at the state's corner. The stand-in texture is the list of models drawn into it.
package net.minecraft.client.gui.render.pip;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.render.state.pip.PictureInPictureRenderState;

public abstract class PictureInPictureRenderer<T extends PictureInPictureRenderState> {
    public abstract Class<T> getRenderStateClass();

    protected abstract void renderToTexture(T state, Texture texture);

    /** Renders the state and returns the lines the GUI shows for it. */
    public final List<String> draw(PictureInPictureRenderState state) {
        Texture texture = new Texture(new ArrayList<>());
        renderToTexture(getRenderStateClass().cast(state), texture);
        return texture.models().stream().map(model -> "block " + state.x0() + " " + state.y0() + " " + model).toList();
    }

    public record Texture(List<String> models) {}
}
