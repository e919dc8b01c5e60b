/*
 * Drawing surface contract: primitives take float coordinate arrays with start and end indices, or
 * box edges, and paint with the stroke and fill sources a RenderContext hands out. save, restore,
 * restoreAll, translate and clipRect manage drawing state, and layoutText builds text from a
 * TextPrimitive within a given width. It also draws images and surfaces, reports its size and
 * reads pixels into an int array.
 */
package app.drawing;

import android.graphics.Canvas;

import com.scichart.core.common.Action1;
import resources.Releasable;

public interface CanvasRenderer extends Releasable {
  void drawPolyline(float[] points, int startIndex, int endIndex, final AlphaColorSource s);

  void drawRect(float left, float top, float right, float bottom, final ColorSourceHandle s);

  void clipRect(float left, float top, float right, float bottom);

  void drawImageRect(Dimensioned image, float left, float top, float right, float bottom, float opacity);

  void drawBitmap(Dimensioned bmp);

  void drawBitmapCentered(final Dimensioned image);

  void drawLines(float[] points, int startIndex, int endIndex, final AlphaColorSource s);

  void drawOval(float left, float top, float right, float bottom, AlphaColorSource s);

  void drawPoints(float[] points, int startIndex, int endIndex, final AlphaColorSource s);

  /**
   * restoreAll unwinds every save level.
   */
  void save();

  void restore();

  void flush();

  int getWidth();

  int getHeight();

  TextLayout layoutText(TextPrimitive textStyle, final int width);

  void restoreAll();

  void translate(final float x, final float y);

  void drawSurface(DimensionedSurface surface, float x, float y, float rotation, float scale);

  void drawSurfaceWith(DimensionedSurface surface, final Action1<Canvas> f);

  void drawPointsWithColor(final float[] points, int startIndex, int endIndex, final ColorSourceHandle cachedFill);

  void getPixels(BitmapImage bitmapImage, int[] result);
}
