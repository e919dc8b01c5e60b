/*
 * Abstract stroke settings of width, antialiasing and a dash array that the constructor always
 * leaves null. equals requires the exact same runtime class, and isVisible needs a positive width,
 * so 0, negative widths and NaN count as invisible.
 */
package app.drawing;

import styles.BaseStyle;

import java.util.Arrays;

public abstract class StrokeStyle extends BaseStyle {
  public final boolean antiAlias;
  public final float width;
  public final float[] dashArray;

  public StrokeStyle(final float width, final boolean antiAlias) {
    this.antiAlias = antiAlias;
    this.width = width;
    this.dashArray = null;
  }

  public abstract int getStyleId();

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || this.getClass() != o.getClass()) return false;
    var that = (StrokeStyle) o;
    return antiAlias == that.antiAlias && Float.compare(that.width, width) == 0 && Arrays.equals(dashArray, that.dashArray);
  }

  @Override
  public int hashCode() {
    // Example: antialiasing on, width 0 and no dashes give 31 * (31 * 1 + 0) + 0 = 961.
    int result = antiAlias ? 1 : 0;
    result = 31 * result + (width != 0.0f ? Float.floatToIntBits(width) : 0);
    result = 31 * result + (dashArray != null ? Arrays.hashCode(dashArray) : 0);
    return result;
  }

  @Override
  public boolean isVisible() {
    return width > 0.0f;
  }
}
