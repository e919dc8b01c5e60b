package app.render.android;

import app.drawing.TextPrimitive;
import app.drawing.TextStyle;

import android.graphics.Paint;
import android.graphics.Rect;

/**
 * Wraps a Paint configured from a TextStyle, used both to measure text and, through the surface's
 * layoutText, to draw it. equals and hashCode look only at text size and typeface, so primitives
 * that differ only in color compare equal.
 */
public final class TextMeasurePaint implements TextPrimitive {
    public final Paint paint;

    public TextMeasurePaint(TextStyle style) {
        Paint paint = new Paint();
        this.paint = paint;
        style.applyToPaint(paint);
    }

    public final void measureText(String str, Rect rect) {
        Paint paint = this.paint;
        // The width is the measured advance truncated to int, and the height is the text size
        // rather than the glyph bounds; a 42.7 advance at size 12 gives (0, 0, 42, 12).
        rect.set(0, 0, (int) paint.measureText(str), (int) paint.getTextSize());
    }

    public final void release() {
    }

    public final void close() {
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TextMeasurePaint.class != obj.getClass()) {
            return false;
        }
        Paint paint = ((TextMeasurePaint) obj).paint;
        return Float.compare(paint.getTextSize(), this.paint.getTextSize()) == 0 && this.paint.getTypeface().equals(paint.getTypeface());
    }

    public final int hashCode() {
        Paint paint = this.paint;
        return paint.getTypeface().hashCode() * 31 + (paint.getTextSize() != 0.0f ? Float.floatToIntBits(paint.getTextSize()) : 0);
    }
}
