/*
 * Extends a series with a uniform grid: column and row counts, an origin and step per axis, and
 * the cell values.
 */
package series;

import app.range.RangeList;

public interface Series3D<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends Series<TX, TY> {

    int getXSize();

    int getYSize();

    TX getXStart();

    TX getXStep();

    TY getYStart();

    TY getYStep();

    RangeList<TZ> getZValues();
}
