/*
 * Chooses a label renderer for the axis title from the surface's layout orientation and forwards
 * drawing to it. The base class's attach step calls updateState, which replaces the renderer
 * field. release disposes that renderer and sets the field to null. recycle and the drawing
 * attachTo both call straight into the field, so they need updateState to have run since the last
 * release.
 */
package chart;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import resources.ReleasableResource;
import com.scichart.charting.visuals.axes.AxisTitleOrientation;

public final class AdaptiveRenderer extends SeriesRenderer implements RenderContributorBase {
    public LabelRenderer renderer;
    public int spacingX;
    public int spacingY;

    @Override
    public final void updateState(ChartSurface model) {
        AxisTitleOrientation layout = model.getLayout();
        switch (layout) {
            case Horizontal:
                renderer = new TextLabelRenderer();
                break;
            case VerticalFlipped:
                renderer = new RotatedTextLabelRenderer();
                break;
            case Vertical:
                renderer = new RotatedAxisRenderer();
                break;
            case Auto:
                // Auto picks by axis direction: a horizontal axis gets plain text, any other axis
                // gets the rotated text renderer.
                renderer = model.isHorizontalAxis() ? new TextLabelRenderer() : new RotatedTextLabelRenderer();
                break;
            default:
                // Any other orientation keeps whatever renderer was set before.
                break;
        }
        renderer = renderer;
    }

    @Override
    public final void release() {
        ReleasableResource.tryDispose(renderer);
        renderer = null;
    }

    @Override
    public final void recycle() {
        // Needs a renderer from updateState, since release leaves the field null.
        renderer.dispose();
    }

    @Override
    public final void attachTo(CanvasRenderer renderer, RenderContext context) {
        this.renderer.attachTo(renderer, context);
    }
}
