/*
 * Builds point buffers for three drawing passes from the surface's tick coordinates and registers
 * a drawer for each visible pass on a render layer. computeBuffers clears the three buffers and
 * chooses a step strategy by axis direction. It fills the primary buffer with alternating bands
 * taken from the upper coordinates, the secondary with one segment per lower coordinate and the
 * tertiary with one segment per upper coordinate. renderTo adds the drawers to layers 0, 1 and 2.
 * Each drawer later reads whatever computeBuffers last stored and draws only if its buffer is
 * non-empty and its style is visible.
 */
package chart;

import app.callbacks.RenderCallback;
import app.coordinates.TickCoordinates;
import app.drawing.CanvasRenderer;
import app.drawing.PaintDecorator;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;
import app.layers.RenderLayers;
import app.axis.ticks.TickCache;
import com.scichart.core.model.FloatValues;

public final class StepLineRenderer extends SeriesRenderer implements RenderableComponent {
    /**
     * Steps along y: each value is a y position, and segments run across x from 0 to the given far
     * end.
     */
    public static final StepStrategy horizontalStep = new StepStrategy() {
        @Override
        public void fillConstant(FloatValues output, FloatValues values, int zero) {
            // One segment of four floats per value, x0,y0,x1,y1; values [10,30] with zero=50 give
            // [0,10,50,10, 0,30,50,30].
            int size = values.size();
            output.setSize(size << 2);
            float[] dstItems = output.getItemsArray();
            float[] coords = values.getItemsArray();
            int dstIndex = 0;

            for(int iy = 0; iy < size; ++iy) {
                float item = coords[iy];
                dstItems[dstIndex++] = 0.0F;
                dstItems[dstIndex++] = item;
                dstItems[dstIndex++] = (float)zero;
                dstItems[dstIndex++] = item;
            }

        }

        @Override
        public void fillEdges(FloatValues output, FloatValues values, int zero, boolean isEven, ChartSurface model) {
            float extent = (float)model.getLayoutHeight();
            float endA;
            float endB;
            // Exactly one of flipped or reversed swaps which end of the layout height the first
            // and last bands run to.
            if (model.isFlipped() ^ model.isReversed()) {
                endA = 0.0F;
                endB = extent;
            } else {
                endA = extent;
                endB = 0.0F;
            }

            float[] pair = new float[4];
            pair[0] = 0.0F;
            pair[2] = (float)zero;
            int size = values.size();

            for(int index = 0; index < size; ++index) {
                if (isEven) {
                    if (index == 0) {
                        pair[1] = endA;
                    } else {
                        pair[1] = values.get(index - 1);
                    }

                    pair[3] = values.get(index);
                    output.add(pair);
                }

                isEven = !isEven;
            }

            if (isEven) {
                pair[1] = values.get(size - 1);
                pair[3] = endB;
                output.add(pair);
            }

        }
    };
    /**
     * Same as horizontalStep with the axes swapped: values are x positions, segments run from y=0
     * to the far end, and the edges come from the layout width.
     */
    public static final StepStrategy verticalStep = new StepStrategy() {
        @Override
        public void fillConstant(FloatValues output, FloatValues values, int zero) {
            int size = values.size();
            output.setSize(size << 2);
            float[] dstItems = output.getItemsArray();
            float[] coords = values.getItemsArray();
            int dstIndex = 0;

            for(int index = 0; index < size; ++index) {
                float item = coords[index];
                dstItems[dstIndex++] = item;
                dstItems[dstIndex++] = 0.0F;
                dstItems[dstIndex++] = item;
                dstItems[dstIndex++] = (float)zero;
            }

        }

        @Override
        public void fillEdges(FloatValues output, FloatValues values, int zero, boolean isEven, ChartSurface surface) {
            float extent = (float)surface.getLayoutWidth();
            float endA;
            float endB;
            // Here the unflipped case starts at 0 and ends at the width, the opposite of
            // horizontalStep's choice for height.
            if (surface.isFlipped() ^ surface.isReversed()) {
                endA = extent;
                endB = 0.0F;
            } else {
                endA = 0.0F;
                endB = extent;
            }

            float[] pair = new float[4];
            pair[1] = 0.0F;
            pair[3] = (float)zero;
            int size = values.size();

            for(int index = 0; index < size; ++index) {
                if (isEven) {
                    if (index == 0) {
                        pair[0] = endA;
                    } else {
                        pair[0] = values.get(index - 1);
                    }

                    pair[2] = values.get(index);
                    output.add(pair);
                }

                isEven = !isEven;
            }

            if (isEven) {
                pair[0] = values.get(size - 1);
                pair[2] = endB;
                output.add(pair);
            }

        }
    };
    /**
     * Draws the band buffer as points, using the fill that the context derives from the primary
     * style.
     */
    public final RenderCallback<CanvasRenderer, RenderContext> primaryDrawer = new RenderCallback<CanvasRenderer, RenderContext>() {
        @Override
        public void paint(CanvasRenderer renderer, RenderContext context) {
            StepLineRenderer that = StepLineRenderer.this;
            PaintDecorator fill = model.getPrimaryStyle();
            FloatValues pointsBuffer = that.primaryValues;
            if (pointsBuffer.size() > 0 && fill.isVisible()) {
                float[] points = pointsBuffer.getItemsArray();
                int offset = 0;
                int count = pointsBuffer.size();
                renderer.drawPointsWithColor(points, offset, count, context.getFill(fill));
            }

        }
    };
    /**
     * Same as the primary drawer but with the secondary buffer and style, drawn as lines with the
     * stroke that the context derives from the style; tertiaryDrawer differs only in buffer and
     * style.
     */
    public final RenderCallback<CanvasRenderer, RenderContext> secondaryDrawer = new RenderCallback<CanvasRenderer, RenderContext>() {
        @Override
        public void paint(CanvasRenderer renderer, RenderContext context) {
            StepLineRenderer that = StepLineRenderer.this;
            StrokeStyle stroke = model.getSecondaryStyle();
            FloatValues pointsBuffer = that.secondaryValues;
            if (pointsBuffer.size() > 0 && stroke.isVisible()) {
                float[] points = pointsBuffer.getItemsArray();
                int offset = 0;
                int count = pointsBuffer.size();
                renderer.drawLines(points, offset, count, context.getStroke(stroke));
            }

        }
    };
    public final RenderCallback<CanvasRenderer, RenderContext> tertiaryDrawer = new RenderCallback<CanvasRenderer, RenderContext>() {
        @Override
        public void paint(CanvasRenderer renderer, RenderContext context) {
            StepLineRenderer that = StepLineRenderer.this;
            StrokeStyle stroke = model.getTertiaryStyle();
            FloatValues pointsBuffer = that.tertiaryValues;
            if (pointsBuffer.size() > 0 && stroke.isVisible()) {
                float[] points = pointsBuffer.getItemsArray();
                int offset = 0;
                int count = pointsBuffer.size();
                renderer.drawLines(points, offset, count, context.getStroke(stroke));
            }

        }
    };
    /**
     * Filled only by computeBuffers: primary holds fillEdges bands, and secondary and tertiary
     * hold fillConstant segments.
     */
    public final FloatValues primaryValues = new FloatValues();
    public final FloatValues secondaryValues = new FloatValues();
    public final FloatValues tertiaryValues = new FloatValues();

    /**
     * Does nothing; the buffers change only in computeBuffers and release.
     */
    @Override
    public final void updateState(ChartSurface series) {
    }

    @Override
    public final void release() {
        // Only the buffers are released here; the model field stays until detach clears it.
        primaryValues.disposeItems();
        secondaryValues.disposeItems();
        tertiaryValues.disposeItems();
    }

    /**
     * Every strategy call receives preferred. For a non-horizontal axis it is overwritten with
     * zero first, so zero has no effect when the axis is horizontal.
     */
    public final void computeBuffers(int zero, int preferred) {
        primaryValues.clear();
        FloatValues secondary = secondaryValues;
        secondary.clear();
        FloatValues tertiary = tertiaryValues;
        tertiary.clear();
        TickCache threshold = model.getTickSource().value;
        TickCoordinates coords = model.getCoordinateSource().value;
        FloatValues upper = coords.upper;
        int upLength = upper.size();
        boolean hasUpper = upLength > 0;
        FloatValues lower = coords.lower;
        boolean hasLower = lower.size() > 0;
        StepStrategy stepper;
        // A horizontal axis uses verticalStep, whose segments stand vertically at each x
        // coordinate, and any other axis uses horizontalStep.
        if (model.isHorizontalAxis()) {
            stepper = verticalStep;
        } else {
            preferred = zero;
            stepper = horizontalStep;
        }

        if (model.isPrimaryVisible() && hasUpper) {
            // startsOnEven decides whether the gap from the edge to the first coordinate is drawn
            // as a band.
            boolean midPrefix = threshold.startsOnEven;
            stepper.fillEdges(primaryValues, upper, preferred, midPrefix, model);
        }

        if (model.isSecondaryVisible() && hasLower) {
            stepper.fillConstant(secondary, lower, preferred);
        }

        if (model.isTertiaryVisible() && hasUpper) {
            stepper.fillConstant(tertiary, upper, preferred);
        }

    }

    @Override
    public final void recycle() {
    }

    @Override
    public final void renderTo(CanvasRenderer surface, RenderContext context, RenderLayers layer) {
        // Layer indexes are fixed at 0, 1 and 2, so the layers object must hold at least three
        // layers.
        if (model.isPrimaryVisible()) {
            layer.layers.get(0).callbacks.add(primaryDrawer);
        }

        if (model.isSecondaryVisible()) {
            layer.layers.get(1).callbacks.add(secondaryDrawer);
        }

        if (model.isTertiaryVisible()) {
            layer.layers.get(2).callbacks.add(tertiaryDrawer);
        }

    }

    /**
     * fillConstant writes one four-float segment per value; fillEdges appends bands between
     * alternate values, and midPrefix says whether the first band starts at the edge.
     */
    public interface StepStrategy {
        void fillConstant(FloatValues output, FloatValues values, int zero);

        void fillEdges(FloatValues primary, FloatValues tertiary, int zero, boolean midPrefix, ChartSurface series);
    }
}
