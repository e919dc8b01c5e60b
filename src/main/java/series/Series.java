/*
 * Contract for a two-axis data series. It exposes the X and Y element types with their arithmetic,
 * a shared lock and computed data ranges. It also has index lookups that map a coordinate
 * calculator's visible span onto point indices.
 */
package series;

import concurrency.SeriesLock;

import app.range.IntegerRange;
import app.range.Range;
import app.range.Validatable2;

import arithmetic.ArithmeticType;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public interface Series<TX extends Comparable<TX>, TY extends Comparable<TY>> extends ObservableSeries, Validatable2 {

    Class<TX> getXType();

    ArithmeticType<TX> getXArithmetic();

    Class<TY> getYType();

    ArithmeticType<TY> getYArithmetic();

    SeriesLock getLock();

    Range<TX> getXRange();

    Range<TY> getYRange();

    void setFifoCapacity(Integer fifoCapacity);

    void fillIndexRangeByY(IntegerRange range, ICoordinateCalculator ranges);

    Range getYRangeInView(ICoordinateCalculator ranges);

    void fillIndexRangeByX(IntegerRange range, ICoordinateCalculator ranges);
}
