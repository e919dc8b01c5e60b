/*
 * Base style that sets up a Paint for a box; applyFullOpacity applies it at opacity 1 with origin
 * (0, 0).
 */
package app.drawing;

import android.graphics.Paint;

import styles.BaseStyle;

public abstract class PaintDecorator extends BaseStyle {

  public abstract void applyToPaint(final Paint paint, final float opacity, final int x, final int y, final int width, final int height);

  public final void applyFullOpacity(final Paint paint, final int width, final int height) {
    applyToPaint(paint, 1f, 0, 0, width, height);
  }
}
