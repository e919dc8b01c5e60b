/*
 * Creates GL-backed drawing resources for the shared resource cache: text primitives drawn from
 * per-typeface glyph atlases, fills as solid colors or cached textures, cropped or empty images,
 * and surfaces. The two SparseArray caches persist across calls and are emptied of resources in
 * release. Of the stroke styles, only TextureStrokeStyle yields a source; the others end in an
 * exception.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.SparseArray;

import resources.ReleasableResource;

import app.drawing.AlphaColorSource;
import app.drawing.BitmapImage;
import app.drawing.CircleDecorator;
import app.drawing.ColorSourceHandle;
import app.drawing.DimensionedSurface;
import app.drawing.LinearGradientDecorator;
import app.drawing.PaintDecorator;
import app.drawing.RadialGradientDecorator;
import app.drawing.RenderResourceCache;
import com.scichart.drawing.common.TextureMappingMode;
import com.scichart.drawing.common.SolidBrushStyle;
import com.scichart.drawing.common.SolidPenStyle;
import app.drawing.StrokeStyle;
import app.drawing.TextPrimitive;
import app.drawing.TextStyle;
import app.drawing.TextureStrokeStyle;
import app.drawing.UnimplementedDashStrokeStyle;
import app.drawing.UnimplementedStrokeStyle;

public final class GlRenderFactory extends RenderResourceCache {

  /**
   * Glyph atlases keyed by Typeface.hashCode(), shared by every text primitive created for that
   * typeface.
   */
  public final SparseArray<TypefaceAtlas> fontAtlases = new SparseArray<>();
  /**
   * Fill textures keyed by the fill's hashCode(); opacity and mapping mode are not part of the
   * key.
   */
  public final SparseArray<GlTexture> textures = new SparseArray<>();

  public GlRenderFactory() {}

  @Override
  public TextPrimitive createTextPrimitive(TextStyle style) {
    var typeface = style.typeface;
    // The hash code alone is the key, so a typeface whose hash matches a cached one reuses that
    // atlas.
    var typefaceHashCode = typeface.hashCode();
    var fontAtlas = fontAtlases.get(typefaceHashCode);
    if (fontAtlas == null) {
      fontAtlas = new TypefaceAtlas(typeface);
      fontAtlases.append(typefaceHashCode, fontAtlas);
    }
    return new GlyphTextPrimitive(fontAtlas, style.textSize);
  }

  @Override
  public AlphaColorSource createStroke(StrokeStyle strokeStyle, float scale) {
    final Paint paint;
    {
      // Dash and solid pen styles prepare a 256x256 bitmap and then throw NullPointerException, as
      // does UnimplementedStrokeStyle; any other non-texture style gets IllegalArgumentException.
      if (strokeStyle instanceof TextureStrokeStyle)
        return new TextureStrokeSource((TextureStrokeStyle)strokeStyle, scale);
      if (strokeStyle instanceof UnimplementedDashStrokeStyle) {
        paint = new Paint();
        var bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
        var canvas = new Canvas(bitmap);
        var dash = (UnimplementedDashStrokeStyle)strokeStyle;
        throw null;
      } else if (!(strokeStyle instanceof SolidPenStyle)) {
        if (strokeStyle instanceof UnimplementedStrokeStyle) {
          throw null;
        }
        throw new IllegalArgumentException("Unsupported brush style");
      }
      paint = new Paint();
      var bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
      var canvas = new Canvas(bitmap);
      var solid = (SolidPenStyle)strokeStyle;
      throw null;
    }
  }

  @Override
  public BitmapImage createImage(Bitmap bitmap, RectF rect) {
    // rect holds fractions of the bitmap size, and the casts truncate them to whole pixels; e.g. a
    // 200x100 bitmap with rect (0.5, 0, 1, 0.5) gives a 100x50 crop starting at x 100, y 0.
    var bitmapWidth = bitmap.getWidth();
    var bitmapHeight = bitmap.getHeight();
    var croppedBitmap =
        Bitmap.createBitmap(
            bitmap,
            (int)(rect.left * bitmapWidth),
            (int)(rect.top * bitmapHeight),
            (int)(rect.width() * bitmapWidth),
            (int)(rect.height() * bitmapHeight));
    return new GlTexture(croppedBitmap);
  }

  @Override
  public BitmapImage createBitmapImage(int width, int height, int bytesPerPixel) {
    return new GlTexture(width, height, bytesPerPixel);
  }

  @Override
  public DimensionedSurface createSurface(int width, int height) {
    return new GlSurface(width, height);
  }

  @Override
  public ColorSourceHandle createFill(
      float opacity, PaintDecorator fill, TextureMappingMode transform) {
    // A solid brush folds opacity into a single color and never touches the texture cache.
    if (fill instanceof SolidBrushStyle)
      return new SolidColorBrush((SolidBrushStyle)fill, opacity);
    // A texture is built once per hash and then reused, while each call still returns a new
    // TextureFill carrying this call's transform and opacity.
    var hashCode = fill.hashCode();
    var texture = textures.get(hashCode);
    if (texture == null) {
      texture = createFillTexture(fill);
      textures.append(hashCode, texture);
    }
    return new TextureFill(texture, transform, opacity);
  }

  private GlTexture createFillTexture(PaintDecorator fill) {
    // Gradients are painted at full opacity over the whole 256x256 bitmap, because opacity travels
    // separately to the TextureFill.
    if (fill instanceof LinearGradientDecorator || fill instanceof RadialGradientDecorator) {
      var paint = new Paint();
      var bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
      var canvas = new Canvas(bitmap);
      fill.applyFullOpacity(paint, 256, 256);
      canvas.drawRect(0, 0, 256, 256, paint);
      var texture = new GlTexture(bitmap);
      texture.upload();
      // The bitmap is recycled only after upload, the last step here that reads it.
      bitmap.recycle();
      return texture;
    }
    if (fill instanceof CircleDecorator) {
      var circle = (CircleDecorator)fill;
      // Circle fills get a texture built from a null bitmap, with no upload here.
      var texture = new GlTexture(null);
      return texture;
    }
    throw new IllegalArgumentException("Unsupported brush style");
  }

  @Override
  public void release() {
    // Base resources are released first, then every cached atlas and texture.
    super.release();
    ReleasableResource.releaseAll(fontAtlases);
    ReleasableResource.releaseAll(textures);
  }
}
