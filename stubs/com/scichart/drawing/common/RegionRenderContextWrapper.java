// Stand-in for the chart library's com.scichart.drawing.common.RegionRenderContextWrapper
// (commercial AAR): draws through another render context into one rectangle of it, so that the
// rectangle's top left is (0, 0) and its size is the context's size.
package com.scichart.drawing.common;

import android.graphics.Canvas;
import android.graphics.Rect;

import app.drawing.AlphaColorSource;
import app.drawing.BitmapImage;
import app.drawing.CanvasRenderer;
import app.drawing.ColorSourceHandle;
import app.drawing.Dimensioned;
import app.drawing.DimensionedSurface;
import app.drawing.TextLayout;
import app.drawing.TextPrimitive;

import com.scichart.core.common.Action1;

public final class RegionRenderContextWrapper implements CanvasRenderer {

    private CanvasRenderer inner;
    private final Rect region = new Rect();

    /** Starts drawing into the region; clip keeps the drawing inside it. */
    public void begin(CanvasRenderer renderer, Rect region, boolean clip) {
        inner = renderer;
        this.region.set(region);
        inner.save();
        inner.translate(region.left, region.top);
        if (clip) inner.clipRect(0, 0, region.width(), region.height());
    }

    public void end() {
        inner.restore();
        inner = null;
    }

    @Override
    public int getWidth() {
        return region.width();
    }

    @Override
    public int getHeight() {
        return region.height();
    }

    @Override
    public void drawPolyline(float[] points, int startIndex, int endIndex, AlphaColorSource s) {
        inner.drawPolyline(points, startIndex, endIndex, s);
    }

    @Override
    public void drawRect(float left, float top, float right, float bottom, ColorSourceHandle s) {
        inner.drawRect(left, top, right, bottom, s);
    }

    @Override
    public void clipRect(float left, float top, float right, float bottom) {
        inner.clipRect(left, top, right, bottom);
    }

    @Override
    public void drawImageRect(Dimensioned image, float left, float top, float right, float bottom, float opacity) {
        inner.drawImageRect(image, left, top, right, bottom, opacity);
    }

    @Override
    public void drawBitmap(Dimensioned bmp) {
        inner.drawBitmap(bmp);
    }

    @Override
    public void drawBitmapCentered(Dimensioned image) {
        inner.drawBitmapCentered(image);
    }

    @Override
    public void drawLines(float[] points, int startIndex, int endIndex, AlphaColorSource s) {
        inner.drawLines(points, startIndex, endIndex, s);
    }

    @Override
    public void drawOval(float left, float top, float right, float bottom, AlphaColorSource s) {
        inner.drawOval(left, top, right, bottom, s);
    }

    @Override
    public void drawPoints(float[] points, int startIndex, int endIndex, AlphaColorSource s) {
        inner.drawPoints(points, startIndex, endIndex, s);
    }

    @Override
    public void save() {
        inner.save();
    }

    @Override
    public void restore() {
        inner.restore();
    }

    @Override
    public void flush() {
        inner.flush();
    }

    @Override
    public TextLayout layoutText(TextPrimitive textStyle, int width) {
        return inner.layoutText(textStyle, width);
    }

    @Override
    public void restoreAll() {
        inner.restoreAll();
    }

    @Override
    public void translate(float x, float y) {
        inner.translate(x, y);
    }

    @Override
    public void drawSurface(DimensionedSurface surface, float x, float y, float rotation, float scale) {
        inner.drawSurface(surface, x, y, rotation, scale);
    }

    @Override
    public void drawSurfaceWith(DimensionedSurface surface, Action1<Canvas> f) {
        inner.drawSurfaceWith(surface, f);
    }

    @Override
    public void drawPointsWithColor(float[] points, int startIndex, int endIndex, ColorSourceHandle cachedFill) {
        inner.drawPointsWithColor(points, startIndex, endIndex, cachedFill);
    }

    @Override
    public void getPixels(BitmapImage bitmapImage, int[] result) {
        inner.getPixels(bitmapImage, result);
    }

    @Override
    public void release() {
    }
}
