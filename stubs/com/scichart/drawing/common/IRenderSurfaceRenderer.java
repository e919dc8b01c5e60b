// Stand-in for the chart library's com.scichart.drawing.common.IRenderSurfaceRenderer (commercial
// AAR): what a render surface calls to draw a frame.
package com.scichart.drawing.common;

import app.drawing.CanvasRenderer;
import app.drawing.RenderContext;

public interface IRenderSurfaceRenderer {
    void onDraw(CanvasRenderer renderer, RenderContext assets);
}
