/*
 * Memoizes RenderContext resources: each getter folds its inputs into one int hash, looks it up in
 * a SparseArray, and only on a miss calls the matching abstract create method and stores the
 * result. The shorter getters delegate to the full ones with opacity 1 and PerPrimitive mapping.
 * Keyed resources live in a HashMap, where putting or removing one releases the one it displaces;
 * release frees all three caches and the keyed resources.
 */
package app.drawing;

import com.scichart.drawing.common.TextureMappingMode;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.SparseArray;

import app.watermark.ResourceKey;
import resources.Releasable;
import resources.ReleasableResource;

import java.util.HashMap;

public abstract class RenderResourceCache extends ReleasableResource implements RenderContext {
  public static final RectF UNIT_RECT = new RectF(0, 0, 1, 1);

  /**
   * Keys are the combined hashes alone, so inputs with equal hashes share one cached object.
   */
  public final SparseArray<TextPrimitive> textCache = new SparseArray<>();
  public final SparseArray<ColorSourceHandle> fillCache = new SparseArray<>();
  public final SparseArray<AlphaColorSource> strokeCache = new SparseArray<>();
  public final HashMap<ResourceKey, Releasable> resourcesByKey = new HashMap<>();

  public abstract ColorSourceHandle createFill(final float opacity, final PaintDecorator paint, final TextureMappingMode painter);

  public abstract AlphaColorSource createStroke(final StrokeStyle strokeStyle, final float opacity);

  public abstract TextPrimitive createTextPrimitive(final TextStyle textStyle);

  @Override
  public final BitmapImage createImageFromBitmap(final Bitmap bitmap) {
    return createImage(bitmap, UNIT_RECT);
  }

  @Override
  public final Releasable getResource(final ResourceKey key) {
    return resourcesByKey.get(key);
  }

  @Override
  public final void putResource(final ResourceKey key, final Dimensioned resource) {
    // put returns the value previously stored under the key, or null for a new key, and that value
    // goes to releaseResource.
    releaseResource(resourcesByKey.put(key, resource));
  }

  @Override
  public void release() {
    releaseAll(textCache);
    releaseAll(strokeCache);
    releaseAll(fillCache);
    // Each keyed resource is released before the map is emptied, so none is dropped unreleased.
    for (final Releasable resource : resourcesByKey.values()) releaseResource(resource);
    resourcesByKey.clear();
  }

  @Override
  public final ColorSourceHandle getFill(final PaintDecorator paint) {
    return getFillWithMode(paint, TextureMappingMode.PerPrimitive);
  }

  @Override
  public final ColorSourceHandle getFillWithOpacity(final float opacity, final PaintDecorator paint, final TextureMappingMode painter) {
    int hash = paint.hashCode();
    hash = 31 * hash + painter.hashCode();
    // Example: paint hash 1, mode hash 2 and opacity 0 give 31 * (31 * 1 + 2) + 0 = 1023; a zero
    // opacity, positive or negative, adds 0.
    hash = 31 * hash + (opacity != 0.0f ? Float.floatToIntBits(opacity) : 0);
    var handle = fillCache.get(hash);
    if (handle == null) fillCache.append(hash, handle = createFill(opacity, paint, painter));
    return handle;
  }

  @Override
  public final ColorSourceHandle getFillWithMode(final PaintDecorator paint, final TextureMappingMode painter) {
    return getFillWithOpacity(1, paint, painter);
  }

  @Override
  public final AlphaColorSource getStroke(final StrokeStyle strokeStyle) {
    return getStrokeWithOpacity(strokeStyle, 1.0f);
  }

  @Override
  public final AlphaColorSource getStrokeWithOpacity(final StrokeStyle strokeStyle, final float opacity) {
    int hash = strokeStyle.hashCode();
    hash = 31 * hash + (opacity != 0.0f ? Float.floatToIntBits(opacity) : 0);
    var handle = strokeCache.get(hash);
    if (handle == null) strokeCache.append(hash, handle = createStroke(strokeStyle, opacity));
    return handle;
  }

  @Override
  public final TextPrimitive getTextPrimitive(final TextStyle textStyle) {
    // Text entries are keyed by the style hash only, which TextStyle derives from typeface, size,
    // color and antialiasing.
    int hash = textStyle.hashCode();
    var res = textCache.get(hash);
    if (res == null) textCache.append(hash, res = createTextPrimitive(textStyle));
    return res;
  }

  @Override
  public final void removeResource(final ResourceKey key) {
    releaseResource(resourcesByKey.remove(key));
  }
}
