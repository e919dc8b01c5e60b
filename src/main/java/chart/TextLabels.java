/*
 * Measures, positions and draws axis text labels through an offscreen surface. measureLabels turns
 * raw strings into pooled labels and records the thickness the axis needs, layoutLabels writes one
 * left, top, right, bottom box per label into positions from the parent's tick coordinates, and
 * attachTo draws only the labels listed in visibleIndices. Drawing runs labelDrawer on a cached
 * surface the size of the renderer, which is then copied onto the renderer. The two subclasses
 * differ in orientation: horizontal labels centre on x, vertical ones on y.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.view.Gravity;

import com.scichart.core.common.Action1;
import app.drawing.CanvasRenderer;
import app.drawing.DimensionedSurface;
import app.drawing.RenderContext;
import app.util.AppUtils;
import app.watermark.ResourceKey;

import com.scichart.core.model.FloatValues;
import com.scichart.core.model.IntegerValues;

import java.util.ArrayList;

public abstract class TextLabels extends ScaledRenderer
{
    /**
     * Pooled labels in tick order; label i matches coordinate i and the box starting at i * 4 in
     * positions.
     */
    public final ArrayList<PooledTextLabel> labels = new ArrayList<>();
    /**
     * Indices into labels chosen for drawing; each must be below labels.size().
     */
    public final IntegerValues visibleIndices = new IntegerValues();
    public final FloatValues positions = new FloatValues();
    /**
     * Created per instance, so each label set stores its own cached surface in the render context.
     */
    public final ResourceKey cacheKey = new ResourceKey();
    public final Action1 labelDrawer;
    public final TextPaint textPaint;
    public final Paint.FontMetricsInt fontMetrics;
    /**
     * Rotation in degrees applied when drawing; only positive values trigger the left and right
     * gravity adjustment.
     */
    public Integer rotation = 0;

    public static final class HorizontalTextLabels extends TextLabels
    {
        /**
         * Reads tick positions from the parent's color map coordinates, which must hold a value
         * per label. With clipping on, a box crossing an edge slides back inside: a 40-wide label
         * centred at 5 spans -15..25 and moves to 0..40; with width 30 it then shifts by 10 to
         * -10..30, so the right edge wins when a label is wider than the axis.
         */
        @Override
        public final void layoutLabels(int width, int height, ChartSurface parent)
        {
            float[] values = parent.getColorMap().coordinates.values.getItemsArray();
            int size = this.labels.size();
            this.positions.setSize(size * 4);
            float[] points = this.positions.getItemsArray();

            int index = 0;
            boolean clipped = parent.isClipped();
            float offset = parent.getOffset();

            for (int i = 0; i < size; i += 1)
            {
                // Truncates the shifted tick position to whole pixels before centring.
                int value = (int) (values[i] - offset);
                float halfWidth = this.labels.get(i).measureWidth() / 2.0f;
                float left = value - halfWidth;
                float right = value + halfWidth;

                if (clipped)
                {
                    if (left < 0)
                    {
                        float clip = 0 - left;
                        left += clip;
                        right += clip;
                    }
                    if (right > width)
                    {
                        float clip = right - width;

                        left -= clip;
                        right -= clip;
                    }
                }

                // Boxes span the full height; only x varies.
                points[index++] = left;
                points[index++] = 0;
                points[index++] = right;
                points[index++] = height;
            }
        }

        /**
         * Appends a pooled label per string; nothing here clears the list first. Unrotated, the
         * required height is the tallest label. Rotated, it is |sin(angle)| times the width, plus
         * the label height when the angle is not a multiple of 90: a 40 by 10 label needs 25 at 30
         * degrees and 40 at 90 degrees.
         */
        @Override
        public final void measureLabels(ArrayList labels, TextPaint paint, LabelStyle style, Integer angle)
        {
            int size = labels.size();
            this.labels.ensureCapacity(size);

            float maxHeight = 0;

            for (int i = 0; i < size; ++i)
            {
                PooledTextLabel label = PooledTextLabel.obtain((CharSequence) labels.get(i), paint, style);

                if (angle != 0)
                {
                    double width = label.measureWidth();

                    if (angle % 90 != 0)
                        width += label.measureHeight();

                    maxHeight = (float) Math.max(Math.abs(Math.cos(Math.toRadians(90 - angle)) * width), maxHeight);
                }
                else
                    maxHeight = Math.max(label.measureHeight(), maxHeight);

                this.labels.add(label);
            }

            this.measuredWidth = 0;
            this.measuredHeight = (int) maxHeight;
        }
    }

    public static final class VerticalTextLabels extends TextLabels
    {
        /**
         * Mirror of the horizontal layout along y: boxes span the full width and are clamped
         * between 0 and height, with the bottom edge winning for labels taller than the axis.
         */
        @Override
        public final void layoutLabels(int width, int height, ChartSurface parent)
        {
            float[] values = parent.getColorMap().coordinates.values.getItemsArray();
            int size = this.labels.size();
            this.positions.setSize(size * 4);
            float[] points = this.positions.getItemsArray();

            int index = 0;
            boolean clipped = parent.isClipped();
            float offset = parent.getOffset();

            for (int i = 0; i < size; i += 1)
            {
                int value = (int) (values[i] - offset);
                float halfHeight = this.labels.get(i).measureHeight() / 2.0f;
                float top = value - halfHeight;
                float bottom = value + halfHeight;

                if (clipped)
                {
                    if (top < 0)
                    {
                        float clip = 0 - top;
                        top += clip;
                        bottom += clip;
                    }
                    if (bottom > height)
                    {
                        float clip = bottom - height;
                        top -= clip;
                        bottom -= clip;
                    }
                }

                points[index++] = 0;
                points[index++] = top;
                points[index++] = width;
                points[index++] = bottom;
            }
        }

        /**
         * Rotated labels need the larger of |cos(angle)| times the width and the label height: a
         * 40 by 10 label needs 20 at 60 degrees and 10 at 90 degrees.
         */
        @Override
        public final void measureLabels(ArrayList labels, TextPaint paint, LabelStyle style, Integer angle)
        {
            int size = labels.size();
            this.labels.ensureCapacity(size);

            float maxWidth = 0;

            for (int i = 0; i < size; ++i)
            {
                PooledTextLabel label = PooledTextLabel.obtain((CharSequence) labels.get(i), paint, style);

                if (angle != 0)
                {
                    double height = label.measureWidth();

                    maxWidth = (float) Math.max(Math.abs(Math.max(Math.abs(Math.sin(Math.toRadians(90 - angle)) * height), label.measureHeight())), maxWidth);
                }
                else
                    maxWidth = Math.max(label.measureWidth(), maxWidth);

                this.labels.add(label);
            }

            this.measuredWidth = (int) maxWidth;
            this.measuredHeight = 0;
        }
    }

    public abstract void measureLabels(ArrayList labels, TextPaint paint, LabelStyle style, Integer angle);

    public abstract void layoutLabels(int width, int height, ChartSurface parent);

    public TextLabels()
    {
        // Runs on the offscreen canvas: it clears it to transparent so text from the previous
        // frame does not remain, then draws each visible label inside its box.
        labelDrawer = new Action1()
        {
            @Override
            public final void execute(Object target)
            {
                Canvas canvas = (Canvas) target;

                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                final TextLabels it = TextLabels.this;

                final IntegerValues visibleIndices = it.visibleIndices;
                int indexCount = visibleIndices.size();
                int[] indices = visibleIndices.getItemsArray();

                final FloatValues positions = it.positions;
                float[] offsets = positions.getItemsArray();

                for (int i = 0; i < indexCount; ++i)
                {
                    final int labelIndex = indices[i];

                    PooledTextLabel label = it.labels.get(labelIndex);
                    // positions stores four floats per label, so the box for label n starts at n *
                    // 4.
                    int posIndex = labelIndex * 4;
                    float labelLeft = offsets[posIndex + 0];
                    float labelTop = offsets[posIndex + 1];
                    float labelRight = offsets[posIndex + 2];
                    float labelBottom = offsets[posIndex + 3];

                    final int gravity = label.params.gravity;
                    final float layoutWidth = label.layout.getWidth();
                    final float height = label.layout.getHeight();
                    float x;
                    float y;

                    // Anything but top or bottom is centred.
                    switch (gravity & Gravity.VERTICAL_GRAVITY_MASK)
                    {
                        case Gravity.TOP:
                            y = labelTop + label.params.paddingTop;
                            break;
                        case Gravity.BOTTOM:
                            y = labelBottom - label.layout.getHeight() - label.params.paddingBottom;
                            break;
                        default:
                            y = (labelTop + labelBottom - label.layout.getHeight()) / 2;
                            break;
                    }

                    // Left and right gravity shift the label to make up for the width lost by rotation
                    switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK)
                    {
                        // At 60 degrees a 40-wide label is pulled back by 10 from left + 20 +
                        // paddingLeft; at 90 degrees it ends at left + paddingLeft.
                        case Gravity.LEFT:
                            x = (labelLeft + layoutWidth / 2) + label.params.paddingLeft;

                            if (it.rotation > 0)
                                x -= (1.0 - Math.cos(Math.toRadians(it.rotation))) * (layoutWidth / 2);

                            break;
                        // Mirrors the left case: at 90 degrees x lands at right - width / 2 -
                        // paddingRight.
                        case Gravity.RIGHT:
                            x = labelRight - layoutWidth - label.params.paddingRight;

                            if (it.rotation > 0)
                                x += (double)(layoutWidth / 2) * (1.0 - Math.cos(Math.toRadians(it.rotation)));

                            break;
                        default:
                            x = (labelLeft + labelRight - layoutWidth) / 2;
                            break;
                    }

                    // save and restore in try/finally keep each label's translate and rotate from
                    // carrying into the next label, even if drawing throws.
                    canvas.save();

                    try
                    {
                        canvas.translate(x, y);
                        // Rotation pivots on the label's own centre after moving to its top-left
                        // corner.
                        canvas.rotate(it.rotation, layoutWidth / 2.0f, height / 2.0f);

                        label.layout.draw(canvas);
                    }
                    finally
                    {
                        canvas.restore();
                    }
                }
            }
        };

        textPaint = new TextPaint();
        fontMetrics = new Paint.FontMetricsInt();
    }

    @Override
    public final void disposeResources()
    {
        // Returns labels to the pool and frees the index and position buffers.
        PooledTextLabel.recycleAll(labels);
        visibleIndices.disposeItems();
        positions.disposeItems();
    }

    @Override
    public final void attachTo(CanvasRenderer renderer, RenderContext context)
    {
        // Nothing is drawn and no surface is fetched when no label is visible.
        if (visibleIndices.size() > 0)
        {
            int width = renderer.getWidth();
            int height = renderer.getHeight();

            // A reusable surface keyed by cacheKey at the renderer's size is looked up first; only
            // when none comes back is a new one created and stored for later frames.
            DimensionedSurface bitmap = (DimensionedSurface) AppUtils.getReusableTarget(context, cacheKey, width, height, DimensionedSurface.class);
            if (bitmap == null)
            {
                // Get the text rendering bitmap
                bitmap = context.createSurface(width, height);

                context.putResource(cacheKey, bitmap);
            }

            // Labels are drawn into the surface before it is copied onto the renderer at full
            // size.
            renderer.drawSurfaceWith(bitmap, labelDrawer);
            renderer.drawSurface(bitmap, 0f, 0f, width, height);
        }
    }
}
