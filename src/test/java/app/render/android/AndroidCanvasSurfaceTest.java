/*
 * Robolectric tests that draw through AndroidCanvasSurface straight onto a bitmap and read the
 * pixels back. They check that solid pens and brushes from CanvasRenderFactory paint their colour
 * where they draw and nowhere else, and that an opacity of 0.5 halves a white brush's alpha.
 */
package app.render.android;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.scichart.drawing.common.SolidBrushStyle;
import com.scichart.drawing.common.SolidPenStyle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AndroidCanvasSurfaceTest {

    @Test
    public void solidPenAndBrushPutTheirColourWhereTheyDraw() {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        AndroidCanvasSurface surface = surfaceOn(bitmap);
        CanvasRenderFactory assets = new CanvasRenderFactory();

        surface.drawRect(20, 20, 30, 30, assets.getFill(new SolidBrushStyle(Color.BLUE)));
        // Offset 0 and count 4 cover one segment from (0,5) to (39,5), and the 3 px pen covers row
        // 5.
        surface.drawLines(new float[]{0, 5, 39, 5}, 0, 4, assets.getStroke(new SolidPenStyle(Color.RED, false, 3f)));
        surface.drawPolyline(new float[]{5, 10, 5, 35}, 0, 4, assets.getStroke(new SolidPenStyle(Color.GREEN, false, 3f)));

        assertEquals(Color.BLUE, bitmap.getPixel(25, 25));
        assertEquals(Color.RED, bitmap.getPixel(20, 5));
        assertEquals(Color.GREEN, bitmap.getPixel(5, 20));
        // (15,25) lies left of the rectangle and off both lines, so it keeps the bitmap's
        // transparent 0.
        assertEquals(0, bitmap.getPixel(15, 25));
    }

    @Test
    public void opacityScalesTheBrushAlpha() {
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        AndroidCanvasSurface surface = surfaceOn(bitmap);
        CanvasRenderFactory assets = new CanvasRenderFactory();

        surface.drawRect(0, 0, 10, 10, assets.getFillWithOpacity(0.5f, new SolidBrushStyle(Color.WHITE), com.scichart.drawing.common.TextureMappingMode.PerPrimitive));

        // Half of 255 is 127.5, so either 127 or 128 passes with the tolerance of 1.
        assertEquals(128, Color.alpha(bitmap.getPixel(5, 5)), 1);
    }

    /**
     * Sets the canvas and size directly instead of going through a view, so drawing coordinates
     * are bitmap pixels.
     */
    private static AndroidCanvasSurface surfaceOn(Bitmap bitmap) {
        AndroidCanvasSurface surface = new AndroidCanvasSurface();
        surface.canvas = new Canvas(bitmap);
        surface.width = bitmap.getWidth();
        surface.height = bitmap.getHeight();
        return surface;
    }
}
