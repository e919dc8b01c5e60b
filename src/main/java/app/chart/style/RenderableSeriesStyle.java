package app.chart.style;

import app.chart.CircleRenderer;
import app.drawing.FillStyle;
import app.drawing.StrokeStyle;
import app.drawing.TextStyle;

public interface RenderableSeriesStyle {
   FillStyle getLegendFillStyle();

   StrokeStyle getHoverStyle();

   StrokeStyle getSelectedStyle();

   TextStyle getLegendBorderStyle();

   int getSeriesResId();

   boolean isAnimated();

   /**
    * Style resource id read from the theme, or its default when unset.
    */
   int getMarkerResId();

   TextStyle getHighlightBorderStyle();

   StrokeStyle getCursorStyle();

   float getSubtitleTextSize();

   StrokeStyle getSeriesStrokeStyle();

   float getTitleTextSize();

   FillStyle getRenderableSeriesAreaFillStyle();

   StrokeStyle getRenderableSeriesAreaBorderStyle();

   FillStyle getAxisFillStyle();

   /**
    * Same id StyleCache uses as the key for this style.
    */
   int getStyleId();

   CircleRenderer getTextStyle();

   TextStyle getAxisBorderStyle();
}
