/*
 * Receives the style StyleCache looked up or built.
 */
package app.chart.style;

public interface StyleCallback {
   void apply(RenderableSeriesStyle style);
}
