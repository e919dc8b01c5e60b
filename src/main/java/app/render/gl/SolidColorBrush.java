package app.render.gl;

import resources.ReleasableResource;

import app.color.ColorUtils;
import app.drawing.ColorSourceHandle;
import app.drawing.SolidColorSource;

/**
 * Opacity is folded into color at construction, so release has nothing to free.
 */
public final class SolidColorBrush extends ReleasableResource implements ColorSourceHandle {
  public final int color;

  public SolidColorBrush(SolidColorSource brush, float opacity) {
    this.color = ColorUtils.withAlpha(brush.color, opacity);
  }

  @Override
  public void release() {}

  @Override
  public int getColor() {
    return color;
  }

  /**
   * Equality and hash use only the final ARGB value.
   */
  @Override
  public int hashCode() {
    return color;
  }

  @Override
  public boolean equals(Object object) {
    return this == object
        || object != null
            && getClass() == object.getClass()
            && color == ((SolidColorBrush)object).color;
  }
}
