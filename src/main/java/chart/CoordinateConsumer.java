/*
 * Callback taking an index, an x value and a Range to act on.
 */
package chart;

import app.range.Range;

public interface CoordinateConsumer
{
    void accept(double index, double xValue, Range target);
}
