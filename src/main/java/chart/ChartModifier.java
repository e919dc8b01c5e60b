/*
 * Adds nothing to Surface; it serves only as a named subtype.
 */
package chart;

import app.chart.Surface;

public interface ChartModifier extends Surface
{
}
