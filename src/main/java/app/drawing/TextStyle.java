/*
 * Immutable text settings of typeface, size, color and antialiasing that applyToPaint copies onto
 * a Paint. Both constructors turn antialiasing on, and the color-first constructor uses the
 * default typeface. equals and hashCode cover all four fields, and RenderResourceCache uses that
 * hash to key text primitives.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.Typeface;

import styles.BaseStyle;

import java.util.Objects;

public final class TextStyle extends BaseStyle {
  public final static TextStyle DEFAULT_STYLE = new TextStyle(0xff000000, 16);
  public final Typeface typeface;
  public final float textSize;
  public final int color;
  public final boolean antiAlias;

  public TextStyle(final Typeface typeface, final float textSize, final int color) {
    this.typeface = typeface;
    this.textSize = textSize;
    this.color = color;
    this.antiAlias = true;
  }

  public TextStyle(final int color, final float textSize) {
    this(Typeface.DEFAULT, textSize, color);
  }

  public void applyToPaint(Paint paint) {
    paint.setTypeface(typeface);
    paint.setColor(color);
    paint.setTextSize(textSize);
    paint.setAntiAlias(antiAlias);
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || TextStyle.class != o.getClass()) return false;
    final var textStyle = (TextStyle) o;
    return Float.compare(textStyle.textSize, textSize) == 0 && color == textStyle.color && antiAlias == textStyle.antiAlias && typeface.equals(textStyle.typeface);
  }

  @Override
  public int hashCode() {
    return Objects.hash(typeface, textSize, color, antiAlias);
  }

  @Override
  public boolean isVisible() {
    // Masking after the shift keeps alpha in 0..255 despite sign extension: 0x80FF0000 gives 128
    // and is visible, while 0x00FFFFFF gives 0 and is not.
    return ((color >> 24) & 0xff) > 0;
  }
}
