/*
 * Adds access to the stored Y values on top of the X values.
 */
package series;

import app.range.RangeList;

public interface XYSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends XSeries<TX, TY> {

    RangeList<TY> getYValues();
}
