/*
 * Series contract that adds access to the stored X values list.
 */
package series;

import app.range.RangeList;

public interface XSeries<TX extends Comparable<TX>, TY extends Comparable<TY>> extends Series<TX, TY> {

    RangeList<TX> getXValues();
}
