/*
 * Solid color source whose one color is the style's color with opacity applied at construction. It
 * holds no GL resource, so release does nothing.
 */
package app.render.gl;

import resources.ReleasableResource;

import com.scichart.drawing.utility.ColorUtil;
import app.drawing.ColorSourceHandle;
import com.scichart.drawing.common.SolidBrushStyle;

public final class SolidColorBrush extends ReleasableResource implements ColorSourceHandle {
  public final int color;

  public SolidColorBrush(SolidBrushStyle brush, float opacity) {
    this.color = ColorUtil.applyOpacity(brush.color, opacity);
  }

  @Override
  public void release() {}

  @Override
  public int getColor() {
    return color;
  }

  @Override
  public int hashCode() {
    return color;
  }

  /**
   * Only the final color counts, so brushes built from different styles or opacities are equal
   * when their resulting colors match.
   */
  @Override
  public boolean equals(Object object) {
    return this == object
        || object != null
            && getClass() == object.getClass()
            && color == ((SolidColorBrush)object).color;
  }
}
