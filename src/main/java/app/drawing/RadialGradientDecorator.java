/*
 * Paint decorator for a radial gradient whose points are fixed at zero and whose colors and
 * positions are null. With every field constant, equals returns true for any two instances of this
 * exact class and false for any other class, and isVisible always reports true.
 */
package app.drawing;

import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.Arrays;

public final class RadialGradientDecorator extends PaintDecorator {
  /**
   * The fields are private constants, so no instance can differ from another.
   */
  private final float startX = 0, startY = 0, endX = 0f, endY = 0f;
  private final int[] colors = null;
  private final float[] positions = null;

  @Override
  public void applyToPaint(final Paint paint, final float opacity, final int x, final int y, final int width, final int height) {
    final Shader shader = new RadialGradient(startX * width + x, startY * height + y, startX * width, colors, positions, Shader.TileMode.CLAMP);
    throw new NullPointerException();
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || RadialGradientDecorator.class != o.getClass()) return false;
    final var that = (RadialGradientDecorator) o;
    return Float.compare(that.startX, startX) == 0 && Float.compare(that.endX, endX) == 0 && Float.compare(that.startY, startY) == 0 && Float.compare(that.endY, endY) == 0 && Arrays.equals(colors, that.colors) && Arrays.equals(positions, that.positions);
  }

  @Override
  public int hashCode() {
    // Zero floats add 0 and Arrays.hashCode of null is 0, so every instance hashes to 0.
    int result = (startX != 0.0f ? Float.floatToIntBits(startX) : 0);
    result = 31 * result + (endX != 0.0f ? Float.floatToIntBits(endX) : 0);
    result = 31 * result + (startY != 0.0f ? Float.floatToIntBits(startY) : 0);
    result = 31 * result + (endY != 0.0f ? Float.floatToIntBits(endY) : 0);
    result = 31 * result + Arrays.hashCode(colors);
    result = 31 * result + Arrays.hashCode(positions);
    return result;
  }

  @Override
  public boolean isVisible() {
    return true;
  }
}
