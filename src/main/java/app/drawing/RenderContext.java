/*
 * Hands out drawing resources for a CanvasRenderer: fills from a PaintDecorator, optionally with a
 * texture mapping mode and opacity, strokes from a StrokeStyle, text primitives from a TextStyle,
 * plus images and surfaces of a given size. A keyed store holds further Dimensioned resources
 * under a ResourceKey, and the context itself is Releasable.
 */
package app.drawing;

import com.scichart.drawing.common.TextureMappingMode;

import android.graphics.Bitmap;
import android.graphics.RectF;

import app.watermark.ResourceKey;
import resources.Releasable;

public interface RenderContext extends Releasable {
  ColorSourceHandle getFill(final PaintDecorator paint);

  ColorSourceHandle getFillWithMode(final PaintDecorator paint, final TextureMappingMode painter);

  ColorSourceHandle getFillWithOpacity(final float opacity, final PaintDecorator paint, final TextureMappingMode painter);

  AlphaColorSource getStroke(final StrokeStyle strokeStyle);

  AlphaColorSource getStrokeWithOpacity(final StrokeStyle strokeStyle, final float opacity);

  TextPrimitive getTextPrimitive(final TextStyle textStyle);

  BitmapImage createImage(final Bitmap bitmap, final RectF lutRect);

  BitmapImage createImageFromBitmap(final Bitmap bitmap);

  DimensionedSurface createSurface(final int width, final int height);

  BitmapImage createBitmapImage(final int width, final int height, final int rowBytes);

  Releasable getResource(final ResourceKey key);

  void putResource(final ResourceKey key, final Dimensioned resource);

  void removeResource(final ResourceKey key);
}
