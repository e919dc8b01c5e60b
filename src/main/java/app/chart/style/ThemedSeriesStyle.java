/*
 * Builds a fixed chart style from a theme style resource. The constructor turns sp and dp fallback
 * sizes into pixels for the current display and reads colors, dimensions and resource ids from the
 * theme's styled attributes. It then wraps them into brush, pen, text and circle objects held in
 * final fields. The getters only return those fields, so one instance can be shared, as StyleCache
 * does per style id.
 */
package app.chart.style;

import app.chart.CircleRenderer;
import com.scichart.drawing.utility.ColorUtil;
import com.scichart.drawing.common.SolidBrushStyle;
import com.scichart.drawing.common.SolidPenStyle;
import app.drawing.StrokeStyle;
import app.drawing.TextStyle;
import app.res.ChartStyleable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public final class ThemedSeriesStyle implements RenderableSeriesStyle {
   /**
    * Set from the constructor argument; StyleCache uses the same value as its map key.
    */
   public final int styleId;
   public final int seriesResId;
   public final boolean animated;
   public final int markerResId;
   /**
    * Read with getDimension as floats, not rounded to whole pixels like the sizes read with
    * getDimensionPixelSize.
    */
   public final float titleTextSize;
   public final float subtitleTextSize;
   public final SolidBrushStyle areaFillStyle;
   public final StrokeStyle areaBorderStyle;
   public final TextStyle axisBorderStyle;
   public final TextStyle highlightBorderStyle;
   public final StrokeStyle seriesStrokeStyle;
   public final StrokeStyle cursorStyle;
   public final SolidBrushStyle axisFillStyle;
   public final StrokeStyle selectedStyle;
   public final SolidBrushStyle legendFillStyle;
   public final StrokeStyle hoverStyle;
   public final TextStyle legendBorderStyle;
   public final CircleRenderer textStyle;

   /**
    * Each getter returns a field fixed in the constructor; no theme lookup happens after
    * construction.
    */
   @Override
   public CircleRenderer getTextStyle() {
      return this.textStyle;
   }

   @Override
   public int getStyleId() {
      return this.styleId;
   }

   @Override
   public boolean isAnimated() {
      return this.animated;
   }

   @Override
   public int getSeriesResId() {
      return this.seriesResId;
   }

   @Override
   public int getMarkerResId() {
      return this.markerResId;
   }

   @Override
   public float getTitleTextSize() {
      return this.titleTextSize;
   }

   @Override
   public float getSubtitleTextSize() {
      return this.subtitleTextSize;
   }

   @Override
   public SolidBrushStyle getAxisFillStyle() {
      return this.axisFillStyle;
   }

   @Override
   public TextStyle getAxisBorderStyle() {
      return this.axisBorderStyle;
   }

   @Override
   public StrokeStyle getRenderableSeriesAreaBorderStyle() {
      return this.areaBorderStyle;
   }

   @Override
   public SolidBrushStyle getRenderableSeriesAreaFillStyle() {
      return this.areaFillStyle;
   }

   @Override
   public TextStyle getLegendBorderStyle() {
      return this.legendBorderStyle;
   }

   @Override
   public SolidBrushStyle getLegendFillStyle() {
      return this.legendFillStyle;
   }

   @Override
   public StrokeStyle getCursorStyle() {
      return this.cursorStyle;
   }

   @Override
   public TextStyle getHighlightBorderStyle() {
      return this.highlightBorderStyle;
   }

   @Override
   public StrokeStyle getSelectedStyle() {
      return this.selectedStyle;
   }

   @Override
   public StrokeStyle getHoverStyle() {
      return this.hoverStyle;
   }

   @Override
   public StrokeStyle getSeriesStrokeStyle() {
      return this.seriesStrokeStyle;
   }

   public ThemedSeriesStyle(Context context, int styleId) {
      super();
      this.styleId = styleId;
      // Fallback sizes depend on the display: applyDimension unit 2 is sp, which also follows the
      // font scale, and unit 1 is dp. At density 2.0, 2 dp gives 4.0 and rounds to 4 px.
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int legendLabelSp = Math.round(TypedValue.applyDimension(2, 18.0F, metrics));
      int padding = Math.round(TypedValue.applyDimension(2, 12.0F, metrics));
      int tickLabelSp = Math.round(TypedValue.applyDimension(2, 16.0F, metrics));
      int tickBorderPx = Math.round(TypedValue.applyDimension(1, 1.0F, metrics));
      int axisBorderPx = Math.round(TypedValue.applyDimension(1, 2.0F, metrics));
      int cursorBorderPx = Math.round(TypedValue.applyDimension(1, 2.0F, metrics));
      int tooltipTextSizePx = Math.round(TypedValue.applyDimension(1, 15.0F, metrics));
      // Attribute indexes below refer to positions in ChartStyleable.ATTRS.
      TypedArray ta = context.getTheme().obtainStyledAttributes(styleId, ChartStyleable.ATTRS);
      // Each read returns the theme's value at that attribute index or, when the style leaves it
      // unset, the second argument.
      this.seriesResId = ta.getResourceId(43, 2131231003);
      this.animated = ta.getBoolean(21, false);
      ta.getResourceId(23, 2131231005);
      ta.getResourceId(1, 2131231004);
      this.markerResId = ta.getResourceId(22, 2131231004);
      // Dimension reads come back in whole pixels; an unset border width falls back to the 1 dp
      // size, 2 px at density 2.0.
      int seriesAreaBorderWidth = ta.getDimensionPixelSize(39, tickBorderPx);
      int seriesAreaFill = ta.getColor(38, 0);
      int seriesAreaBorderColor = ta.getColor(37, 0);
      int axisTitleStyleTextSize = ta.getDimensionPixelSize(48, padding);
      int axisStyleHighlightedTextSize = ta.getDimensionPixelSize(50, legendLabelSp);
      int majorTicks = ta.getColor(47, -16777216);
      // Two-level fallback: index 27 if set, else index 28, else the literal color; the cursor
      // color and the title and subtitle sizes below work the same way.
      int seriesStroke = ta.getColor(27, ta.getColor(28, -16777216));
      int cursorStrokeColor = ta.getColor(31, ta.getColor(32, -16777216));
      int axisFillColor = ta.getColor(0, 0);
      int minorTicks = ta.getColor(40, -16777216);
      int zeroLineColor = ta.getColor(14, -16777216);
      int cursorTickLabelTextColor = ta.getColor(42, -16777216);
      int cursorLineFillColor = ta.getColor(41, 0);
      // Unset widths here fall back to the 16 sp size, so they follow the font scale as well as
      // density.
      int cursorLineBorderWidth = ta.getDimensionPixelSize(3, tickLabelSp);
      int cursorLineBorderColor = ta.getColor(2, -16777216);
      int cursorTickLabelBorderWidth = ta.getDimensionPixelSize(20, tickLabelSp);
      int cursorTickLabelBorderColor = ta.getColor(19, -16777216);
      int cursorTickLabelBackgroundColor = ta.getColor(36, -16777216);
      int axisCursorBackgroundLabelFillColor = ta.getColor(35, 0);
      int selectedColor = ta.getColor(26, -16777216);
      int hoverColor = ta.getColor(13, -16777216);
      int legendFillColor = ta.getColor(12, -16777216);
      int legendCheckboxCheckedDarkColor = ta.getColor(11, -16744448);
      int legendCheckboxCheckedLightColor = ta.getColor(10, -65536);
      int legendCheckboxNotCheckedFillColor = ta.getColor(9, 0);
      int legendCheckboxNotCheckedBorderColor = ta.getColor(8, 0);
      int legendCheckboxSquareDarkColor = ta.getColor(7, -16744448);
      int legendCheckboxSquareLightColor = ta.getColor(6, -65536);
      int legendCheckboxDisabledDarkColor = ta.getColor(5, ColorUtil.applyOpacity(-16744448, 0.8F));
      int legendCheckboxDisabledLightColor = ta.getColor(4, ColorUtil.applyOpacity(-65536, 0.8F));
      int tooltipBackgroundColor = ta.getColor(24, -1);
      int tooltipBorderWidth = ta.getDimensionPixelSize(25, tickBorderPx);
      int tooltipBorderColor = ta.getColor(45, -1);
      int tooltipTextColor = ta.getColor(44, -16777216);
      // Chained default: an unset index 46 takes the value read for index 20, which may itself be
      // the 16 sp fallback, so one theme value at index 20 can set both.
      int tooltipTextSize = ta.getDimensionPixelSize(46, cursorTickLabelBorderWidth);
      int cursorLabelCircleFillColor = ta.getColor(15, -16744448);
      int cursorLabelCircleBorderColor = ta.getColor(16, -1);
      int cursorLabelCircleRadius = ta.getDimensionPixelSize(18, tickLabelSp);
      // Defaults to the color read for index 19 unless index 17 is set.
      int cursorLabelCircleTextColor = ta.getColor(17, cursorTickLabelBorderColor);
      // If neither index 29 nor 30 is set the result is 20.0 raw pixels, because getDimension
      // returns its default without converting it by display metrics.
      this.titleTextSize = ta.getDimension(29, ta.getDimension(30, 20.0F));
      this.subtitleTextSize = ta.getDimension(33, ta.getDimension(34, 10.0F));
      // Every attribute read must come before this call; the TypedArray must not be touched
      // afterwards, so the style objects below are built from the locals.
      ta.recycle();
      // The series, cursor, selection and hover pens all use the 1 dp width rather than a theme
      // dimension.
      this.areaFillStyle = new SolidBrushStyle(seriesAreaFill);
      this.areaBorderStyle = new SolidPenStyle(seriesAreaBorderColor, false, (float)seriesAreaBorderWidth);
      this.axisBorderStyle = new TextStyle(majorTicks, (float)axisTitleStyleTextSize);
      this.highlightBorderStyle = new TextStyle(majorTicks, (float)axisStyleHighlightedTextSize);
      this.seriesStrokeStyle = new SolidPenStyle(seriesStroke, false, (float)tickBorderPx);
      this.cursorStyle = new SolidPenStyle(cursorStrokeColor, false, (float)tickBorderPx);
      this.axisFillStyle = new SolidBrushStyle(axisFillColor);
      new SolidBrushStyle(cursorLineFillColor);
      new TextStyle(0, 1.0F);
      new TextStyle(cursorLineBorderColor, (float)cursorLineBorderWidth);
      new TextStyle(cursorTickLabelBorderColor, (float)cursorTickLabelBorderWidth);
      // The only pen here built with true as its second argument.
      this.selectedStyle = new SolidPenStyle(selectedColor, true, (float)tickBorderPx);
      new SolidBrushStyle(axisCursorBackgroundLabelFillColor);
      this.legendFillStyle = new SolidBrushStyle(legendFillColor);
      this.hoverStyle = new SolidPenStyle(hoverColor, false, (float)tickBorderPx);
      new SolidBrushStyle(legendCheckboxNotCheckedFillColor);
      new SolidBrushStyle(legendCheckboxNotCheckedBorderColor);
      new SolidBrushStyle(legendCheckboxDisabledDarkColor);
      new SolidBrushStyle(legendCheckboxDisabledLightColor);
      this.legendBorderStyle = new TextStyle(tooltipBorderColor, (float)tooltipTextSize);
      new SolidBrushStyle(tooltipTextColor);
      // Arguments: border color from index 16, the 1 dp width, fill color from index 15, and the
      // 15 dp size, which is not read from the theme.
      this.textStyle = new CircleRenderer(cursorLabelCircleBorderColor, (float)tickBorderPx, cursorLabelCircleFillColor, tooltipTextSizePx);
      new TextStyle(cursorLabelCircleTextColor, (float)cursorLabelCircleRadius);
   }
}
