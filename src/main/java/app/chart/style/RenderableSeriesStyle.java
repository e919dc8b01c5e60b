/*
 * Read-only set of chart style values (brushes, pens, text styles, sizes, resource ids and an
 * animation flag). ThemedSeriesStyle fills it from a theme, and StyleCache shares the instances.
 */
package app.chart.style;

import app.chart.CircleRenderer;
import com.scichart.drawing.common.SolidBrushStyle;
import app.drawing.StrokeStyle;
import app.drawing.TextStyle;

public interface RenderableSeriesStyle {
   SolidBrushStyle getLegendFillStyle();

   StrokeStyle getHoverStyle();

   StrokeStyle getSelectedStyle();

   TextStyle getLegendBorderStyle();

   int getSeriesResId();

   boolean isAnimated();

   int getMarkerResId();

   TextStyle getHighlightBorderStyle();

   StrokeStyle getCursorStyle();

   float getSubtitleTextSize();

   StrokeStyle getSeriesStrokeStyle();

   float getTitleTextSize();

   SolidBrushStyle getRenderableSeriesAreaFillStyle();

   StrokeStyle getRenderableSeriesAreaBorderStyle();

   SolidBrushStyle getAxisFillStyle();

   /**
    * In ThemedSeriesStyle this is the style resource id it was built from, the same key StyleCache
    * stores it under.
    */
   int getStyleId();

   CircleRenderer getTextStyle();

   TextStyle getAxisBorderStyle();
}
