/*
 * Builds a glyph atlas for one typeface. Each character of printableAscii is drawn in white on a
 * black 1024x1024 bitmap at a fitted font size, and its normalized rectangle is recorded in
 * glyphUvs. The bitmap is then uploaded into texture and recycled. equals and hashCode compare the
 * characters, typeface and atlas size.
 */
package app.render.gl;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import resources.ReleasableResource;

import java.util.Arrays;

public final class TypefaceAtlas extends ReleasableResource {
  public static final String printableAscii;

  static {
    // Collects the characters from space up to, but not including, '~', so the string holds '~' -
    // ' ' = 94 characters.
    var length = '~' - ' ';
    var string = new StringBuilder(length);
    for (var index = ' '; index < '~'; index++) string.append((char)index);
    printableAscii = string.toString();
  }

  public final Typeface typeface;
  public final String glyphChars;
  // Four entries per glyph: x, y, width and height, relative to the atlas size.
  public final float[] glyphUvs;
  /**
   * fontSize is the fitted text size, and lineHeight is the pixel distance from the font's top
   * metric to its bottom metric at that size.
   */
  public final float fontSize, lineHeight;

  public final int[] atlasSize = new int[2];
  public final GlTexture texture;

  public TypefaceAtlas(Typeface typeface) {
    this.typeface = typeface;
    this.glyphChars = printableAscii;
    float[] glyphUvs;
    {
      var count = glyphChars.length();
      int width = 1024, height = 1024;
      atlasSize[0] = width;
      atlasSize[1] = height;
      this.glyphUvs = glyphUvs = new float[4 * count];

      // Side of a square cell giving each glyph an equal share of the atlas; for 94 glyphs the
      // integer quotient 1048576 / 94 = 11155 gives a side of about 105.6 pixels.
      var size = (float)Math.sqrt((float)(width * height / count));

      var paint = new Paint();
      var fontMetrics = new Paint.FontMetrics();
      paint.setTypeface(typeface);
      paint.setAntiAlias(true);
      // The cell side serves as both the limit and the starting size, so the size drops in steps
      // of 1 until the font's top-to-bottom height fits the cell.
      fontSize = fitTextSize(paint, fontMetrics, size, size);
      // top is negative, above the baseline, so offset is the distance from a cell's top down to
      // its baseline.
      var offset = -fontMetrics.top;
      var lineHeight = fontMetrics.bottom + offset;
      this.lineHeight = lineHeight;
      var bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      var canvas = new Canvas(bitmap);
      canvas.drawColor(0xFF000000);
      paint.setColor(0xFFFFFFFF);
      var widthOut = new float[1];
      // y tracks the top of the current row, and drawing at y + offset puts the glyph's top metric
      // at y, which is the value uvY records. The first row starts at offset instead of 0.
      float x = 0, y = -fontMetrics.top;
      int uvIndex = 0;
      float atlasWidth = width, atlasHeight = height;
      float lineHeightY = lineHeight / atlasHeight;
      for (var i = 0; i < count; i++) {
        var ch = new char[1];
        ch[0] = glyphChars.charAt(i);
        paint.getTextWidths(ch, 0, 1, widthOut);
        var charWidth = widthOut[0];
        // Wraps to a new row, lineHeight further down, when the glyph would reach the right edge.
        if (x + charWidth >= atlasWidth) {
          x = 0;
          y += lineHeight;
        }
        canvas.drawText(ch, 0, 1, x, (y + offset), paint);
        var uvX = x / atlasWidth;
        var uvY = y / atlasHeight;
        var uvWidth = charWidth / atlasWidth;
        glyphUvs[uvIndex++] = uvX;
        glyphUvs[uvIndex++] = uvY;
        glyphUvs[uvIndex++] = uvWidth;
        // The fourth entry is the same for every glyph, because each cell spans one full line
        // height.
        glyphUvs[uvIndex++] = lineHeightY;
        x += charWidth;
      }
      // The bitmap is recycled only after upload, the last step here that reads it.
      texture = new GlTexture(bitmap);
      texture.upload();
      bitmap.recycle();
    }
  }

  /**
   * Lowers the size by 1 on each recursive call until bottom minus top is at most maxSize, and
   * returns that size. This leaves paint and fontMetrics set for the returned size, which the
   * offset and lineHeight in the constructor rely on. E.g. starting at 105.6, a font that first
   * fits at 95.6 returns 95.6.
   */
  public static float fitTextSize(
      Paint paint, Paint.FontMetrics fontMetrics, float maxSize, float getFontSize) {
    paint.setTextSize(getFontSize);
    paint.getFontMetrics(fontMetrics);
    var newHeight = fontMetrics.bottom - fontMetrics.top;
    return newHeight > maxSize ? fitTextSize(paint, fontMetrics, maxSize, getFontSize - 1) : getFontSize;
  }

  @Override
  public void release() {
    texture.bind();
    texture.release();
  }

  @Override
  public boolean equals(Object object) {
    return this == object
        || object != null
            && getClass() == object.getClass()
            && glyphChars.equals(((TypefaceAtlas)object).glyphChars)
            && typeface.equals(((TypefaceAtlas)object).typeface)
            && Arrays.equals(atlasSize, ((TypefaceAtlas)object).atlasSize);
  }

  @Override
  public int hashCode() {
    return (glyphChars.hashCode() * 31 + typeface.hashCode()) * 31 + Arrays.hashCode(atlasSize);
  }
}
