// Stand-in for the chart library's render operation layers (commercial AAR): drawing steps sorted
// into ordered layers, so that bands, grid lines and series stack the same way every frame.
package app.layers;

import app.callbacks.RenderCallback;
import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;

import java.util.ArrayList;

public final class RenderLayers {

    public static final class Layer {
        public final ArrayList<RenderCallback<CanvasRenderer, RenderContext>> callbacks = new ArrayList<>();
    }

    public final ArrayList<Layer> layers = new ArrayList<>();

    public RenderLayers(int count) {
        for (int i = 0; i < count; i++) layers.add(new Layer());
    }

    /** Runs every step, layer by layer, and empties the layers for the next frame. */
    public void draw(CanvasRenderer renderer, RenderContext assets) {
        for (Layer layer : layers) {
            for (RenderCallback<CanvasRenderer, RenderContext> callback : layer.callbacks) callback.paint(renderer, assets);
            layer.callbacks.clear();
        }
    }
}
