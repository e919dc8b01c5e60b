/*
 * Renders a title string into a cached offscreen surface and draws that surface into a placed
 * rectangle. measure reads the title and text style from the surface; when there is visible text
 * it builds a StaticLayout as wide as the text's desired width and records the layout's size.
 * applyGravity then fits that size into the given bounds and writes the result into the bounds
 * field. attachTo fetches or creates a surface of that rectangle's size under a per-instance key,
 * and canvasDrawer clears it and draws the layout into it. The surface is then drawn into the
 * rectangle. Nothing is drawn or placed while hasText is false.
 */
package chart;

import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.Gravity;
import com.scichart.core.common.Action1;
import app.drawing.CanvasRenderer;
import app.drawing.DimensionedSurface;
import app.drawing.RenderContext;
import app.drawing.TextStyle;
import app.util.AppUtils;
import app.watermark.ResourceKey;

public class TextLabelRenderer extends LabelRenderer {
    public final TextPaint textPaint = new TextPaint();
    /**
     * Target rectangle written by applyGravity; attachTo sizes the cached surface from it and
     * draws there.
     */
    public final Rect bounds = new Rect();
    /**
     * Key for this renderer's reusable offscreen surface in the render context.
     */
    public final ResourceKey cacheKey = new ResourceKey();
    public StaticLayout layout = null;
    public boolean hasText;
    public final Action1<Canvas> canvasDrawer = new Action1<Canvas>() {
        @Override
        public void execute(Canvas canvas) {
            // Clears the reused surface first so its earlier content does not stay under the new
            // text.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            TextLabelRenderer.this.drawLayout(canvas);
        }
    };

    @Override
    public final void applyGravity(Rect bounds, ChartSurface model) {
        if (hasText) {
            // The gravity passed to Gravity.apply comes from getRotationAngle; with no text, the
            // bounds field keeps its previous value.
            Gravity.apply(model.getRotationAngle(), measuredWidth, measuredHeight, bounds, this.bounds);
        }
    }

    @Override
    public final void measure(ChartSurface model) {
        TextStyle textStyle = model.getPrimaryRange();
        CharSequence text = model.getTitle();
        // Text counts only if it is non-null, non-empty and its style is visible; otherwise the
        // measured size is set to zero.
        boolean hasText = text != null && text.length() != 0 && textStyle.isVisible();
        this.hasText = hasText;
        if (hasText) {
            buildLayout(text, textStyle);
        } else {
            measuredWidth = 0;
            measuredHeight = 0;
        }
    }

    public void buildLayout(CharSequence text, TextStyle textStyle) {
        TextPaint paint = textPaint;
        textStyle.applyToPaint(paint);
        // Rounded up: a desired width of 57.3 gives a 58-pixel layout and measuredWidth, while the
        // height comes from the laid-out lines.
        int textWidth = (int)Math.ceil((double)Layout.getDesiredWidth(text, paint));
        StaticLayout textLayout = new StaticLayout(text, paint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
        layout = textLayout;
        measuredWidth = textWidth;
        measuredHeight = textLayout.getHeight();
    }

    public void drawLayout(Canvas canvas) {
        StaticLayout textLayout = layout;
        if (textLayout != null) {
            textLayout.draw(canvas);
        }

    }

    @Override
    public final void dispose() {
        // Only the layout is dropped; nothing here removes the surface stored under cacheKey.
        layout = null;
    }

    @Override
    public final void attachTo(CanvasRenderer renderer, RenderContext context) {
        if (hasText) {
            Rect textClip = bounds;
            int width = textClip.width();
            int height = textClip.height();
            ResourceKey key = cacheKey;
            // Uses the surface that getReusableTarget returns for this key and size. Otherwise it
            // creates one and stores it under the key, so later draws at the same size can reuse
            // it.
            DimensionedSurface cachedTarget = (DimensionedSurface)AppUtils.getReusableTarget(context, key, width, height, DimensionedSurface.class);
            if (cachedTarget == null) {
                cachedTarget = context.createSurface(width, height);
                context.putResource(key, cachedTarget);
            }

            // First redraws the text into the surface, then draws the surface into the placed
            // rectangle.
            renderer.drawSurfaceWith(cachedTarget, canvasDrawer);
            renderer.drawSurface(cachedTarget, textClip.left, textClip.top, textClip.right, textClip.bottom);
        }
    }
}
