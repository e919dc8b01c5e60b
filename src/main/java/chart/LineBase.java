/*
 * Builds and draws flat line-segment buffers for two stroke styles, with four final subclasses
 * choosing the edges the segments run between. A caller sets the reserved size through setOffsets,
 * fills the buffers through buildSegments, and later draws them in attachTo. The two static
 * helpers turn each coordinate into one four-float segment; each subclass picks which helper runs
 * and which edge values it passes.
 */
package chart;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;
import app.drawing.StrokeStyle;

import com.scichart.core.model.FloatValues;

abstract public class LineBase extends ScaledRenderer
{
    public StrokeStyle primaryAxis;
    public StrokeStyle secondaryAxis;
    public float startOffset;
    public float endOffset;
    /**
     * Reused buffers of x1, y1, x2, y2 quadruples, the flat layout drawLines reads; the fill
     * helpers resize a buffer in place when it is passed as the target.
     */
    public final FloatValues primaryValues = new FloatValues();
    public final FloatValues secondaryValues = new FloatValues();

    public static final class TopAlignedLines extends LineBase
    {
        /**
         * Reserves offset pixels of height, truncated toward zero (12.7 gives 12), and no width.
         */
        @Override
        public final void setOffsets(float offset)
        {
            this.measuredWidth = 0;
            this.measuredHeight = (int) offset;
        }

        /**
         * Vertical segments start at the height edge and span offset pixels inward: height 100 and
         * offset 8 give y 100 to y 92.
         */
        @Override
        public final void buildSegments(FloatValues target, FloatValues source, float offset, int width, int height, float requiredSize)
        {
            LineBase.fillVerticalSegments(target, source, height, height - offset, requiredSize);
        }
    }

    public static final class BottomAlignedLines extends LineBase
    {
        /**
         * Reserves width instead of height, matching the horizontal segments this variant builds.
         */
        @Override
        public final void setOffsets(float offset)
        {
            this.measuredWidth = (int) offset;
            this.measuredHeight = 0;
        }

        /**
         * Horizontal segments run from x 0 to x offset.
         */
        @Override
        public final void buildSegments(FloatValues target, FloatValues source, float offset, int width, int height, float requiredSize)
        {
            LineBase.fillHorizontalSegments(target, source, 0.0f, offset, requiredSize);
        }
    }

    public static final class LeftAlignedLines extends LineBase
    {
        @Override
        public final void setOffsets(float offset)
        {
            this.measuredWidth = (int) offset;
            this.measuredHeight = 0;
        }

        /**
         * Segments run inward from the width edge: width 200 and offset 8 give x 200 to x 192.
         */
        @Override
        public final void buildSegments(FloatValues target, FloatValues source, float offset, int width, int height, float requiredSize)
        {
            LineBase.fillHorizontalSegments(target, source, width, width - offset, requiredSize);
        }
    }

    public static final class ZeroBaseLines extends LineBase
    {
        @Override
        public final void setOffsets(float offset)
        {
            this.measuredWidth = 0;
            this.measuredHeight = (int) offset;
        }

        /**
         * Vertical segments run from y 0 to y offset.
         */
        @Override
        public final void buildSegments(FloatValues target, FloatValues source, float offset, int width, int height, float requiredSize)
        {
            LineBase.fillVerticalSegments(target, source, 0.0f, offset, requiredSize);
        }
    }

    // Writes into source one vertical segment (x, bottom)-(x, top) per shifted point
    public static void fillVerticalSegments(FloatValues source, FloatValues points, float bottom, float top, float offset)
    {
        // The last parameter is subtracted from every coordinate: points 10 and 20 with offset 2,
        // bottom 50 and top 40 give 8,50,8,40,18,50,18,40.
        int pointCount = points.size();

        source.setSize(4 * pointCount);
        // Arrays are fetched after setSize so the target has room for all 4 * count floats; an
        // empty input leaves a zero-size buffer.
        float[] values = points.getItemsArray();
        float[] segments = source.getItemsArray();
        float xValue;

        int index = 0;
        for (int i = 0; i < pointCount; ++i)
        {
            segments[index++] = (xValue = values[i] - offset);
            segments[index++] = bottom;
            segments[index++] = xValue;
            segments[index++] = top;
        }
    }

    // Writes into source one horizontal segment (left, y)-(right, y) per shifted point
    public static void fillHorizontalSegments(FloatValues source, FloatValues points, float left, float right, float offset)
    {
        // Same layout with x and y swapped: point 30, offset 5, left 0 and right 8 give 0,25,8,25.
        int pointCount = points.size();

        source.setSize(4 * pointCount);
        float[] values = points.getItemsArray();
        float[] segments = source.getItemsArray();
        float yValue;

        int index = 0;
        for (int i = 0; i < pointCount; ++i)
        {
            segments[index++] = left;
            segments[index++] = (yValue = values[i] - offset);
            segments[index++] = right;
            segments[index++] = yValue;
        }
    }

    public abstract void setOffsets(float offset);

    public abstract void buildSegments(FloatValues targetPoints, FloatValues sourcePoints, float lineOffset, int width, int height, float repeatOffset);

    public LineBase()
    {
    }

    /**
     * Frees both buffers and drops both stroke references.
     */
    @Override
    public final void disposeResources()
    {
        this.primaryValues.disposeItems();
        this.secondaryValues.disposeItems();

        this.primaryAxis = null;
        this.secondaryAxis = null;
    }

    /**
     * Secondary lines are drawn first so primary lines land on top. A buffer is skipped when empty
     * or when its stroke is not visible; a non-empty buffer needs its stroke set, since isVisible
     * is called on it.
     */
    @Override
    public final void attachTo(CanvasRenderer renderer, RenderContext context)
    {
        StrokeStyle secondaryAxis = this.secondaryAxis;
        FloatValues secondaryValues = this.secondaryValues;

        if (secondaryValues.size() > 0 && secondaryAxis.isVisible())
            renderer.drawLines(secondaryValues.getItemsArray(), 0, secondaryValues.size(), context.getStroke(secondaryAxis));

        StrokeStyle primaryAxis = this.primaryAxis;
        FloatValues primaryValues = this.primaryValues;

        if (primaryValues.size() > 0 && primaryAxis.isVisible())
            renderer.drawLines(primaryValues.getItemsArray(), 0, primaryValues.size(), context.getStroke(primaryAxis));
    }
}
