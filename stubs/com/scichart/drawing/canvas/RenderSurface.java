// Stand-in for the chart library's com.scichart.drawing.canvas.RenderSurface (commercial AAR): the
// View whose onDraw hands its Canvas, through the project's AndroidCanvasSurface and
// CanvasRenderFactory, to the renderer that draws the chart.
package com.scichart.drawing.canvas;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.drawing.RenderView;
import app.render.android.AndroidCanvasSurface;
import app.render.android.CanvasRenderFactory;

import com.scichart.drawing.common.IRenderSurfaceRenderer;

public class RenderSurface extends View implements RenderView {

    public final AndroidCanvasSurface renderContext = new AndroidCanvasSurface();
    public final CanvasRenderFactory assets = new CanvasRenderFactory();
    private IRenderSurfaceRenderer renderer;
    private boolean rendering;

    public RenderSurface(Context context) {
        super(context);
    }

    @Override
    public void setRenderer(IRenderSurfaceRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public boolean isRendering() {
        return rendering;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        IRenderSurfaceRenderer current = renderer;
        if (current == null) return;
        rendering = true;
        try {
            renderContext.canvas = canvas;
            renderContext.width = getWidth();
            renderContext.height = getHeight();
            current.onDraw(renderContext, assets);
        } finally {
            renderContext.reset();
            rendering = false;
        }
    }
}
