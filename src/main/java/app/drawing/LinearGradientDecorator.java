/*
 * Fills a Paint with a two-color linear gradient running from the top-left to the bottom-right of
 * a box. Start and end points are fractions of width and height; applyToPaint scales them, shifts
 * the shader by the box origin through the reused matrix, and sets paint alpha from opacity.
 * equals and hashCode cover points, colors and positions, which lets RenderResourceCache key fills
 * on them.
 */
package app.drawing;

import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Arrays;

public final class LinearGradientDecorator extends PaintDecorator {
  public final float startX, startY, endX, endY;
  public final Matrix matrix = new Matrix();
  public final int[] colors = new int[]{0xffff9a2e, 0xffd27f26};
  public final float[] positions = new float[]{0f, 1f};

  public LinearGradientDecorator() {
    this.startX = this.startY = 0;
    this.endX = this.endY = 1;
  }

  @Override
  public void applyToPaint(final Paint paint, final float opacity, final int x, final int y, final int width, final int height) {
    // For width 200 and height 100 the gradient runs from (0, 0) to (200, 100) before the
    // translation.
    final Shader shader = new LinearGradient(startX * width, startY * height, endX * width, endY * height, colors, positions, Shader.TileMode.CLAMP);
    matrix.setTranslate(x, y);
    shader.setLocalMatrix(matrix);
    paint.setShader(shader);
    // Opacity 0.5 gives (int) 127.5, that is 127; opacity 1 gives 255.
    paint.setAlpha((int) (opacity * 0xff));
  }

  @Override
  public boolean equals(final Object o) {
    if (this == o) return true;
    if (o == null || LinearGradientDecorator.class != o.getClass()) return false;
    final var that = (LinearGradientDecorator) o;
    return Float.compare(that.startX, startX) == 0 && Float.compare(that.endX, endX) == 0 && Float.compare(that.startY, startY) == 0 && Float.compare(that.endY, endY) == 0 && Arrays.equals(colors, that.colors) && Arrays.equals(positions, that.positions);
  }

  @Override
  public int hashCode() {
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
