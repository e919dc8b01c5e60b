/*
 * Holds a uniform heatmap grid whose X values are longs and whose cell values are floats. Each
 * axis is described by a start, a step and a count rather than stored coordinates, so ranges and
 * visible index spans come from arithmetic on those three numbers, not from a per-point search.
 * setXStart, setXStep, setYStep and setScaleValues store the new value and notify observers
 * without taking the lock. setZValues replaces cell values under the write lock.
 */
package series;

import checks.Guard;

import concurrency.SeriesLock;

import app.range.IntegerRange;
import app.range.Range;
import app.range.RangeFactory;
import app.range.RangeList;

import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

public final class UniformHeatmapSeries<TX extends Comparable<TX>, TY extends Comparable<TY>, TZ extends Comparable<TZ>> extends SeriesBase<TX, TY> implements Series3D<TX, TY, TZ> {

    public final RangeList<TZ> zValues;
    public TX xStart;
    public TY yStart;
    public TX xStep;
    public TY yStep;
    public final int xSize;

    public final int ySize;

    public final ArithmeticType<TZ> zArithmetic;

    public final int count;


    @SuppressWarnings("unchecked")
    public UniformHeatmapSeries(int xSize, int ySize, final Class yType) {
        super((Class<TX>)Long.class, yType);

        // Both axes start at their arithmetic zero and step by one increment from it until a
        // setter changes them.
        xStart = xArithmetic.zero();
        xStep = (TX) xArithmetic.increment(xStart);

        yStart = yArithmetic.zero();
        yStep = (TY) yArithmetic.increment(yStart);
        zArithmetic = (ArithmeticType<TZ>)TypeRegistry.forClass(Float.class);

        this.xSize = xSize;
        this.ySize = ySize;
        // The cell count uses int arithmetic, so sizes whose product exceeds Integer.MAX_VALUE
        // wrap around; a 4 by 3 grid gives 12.
        this.count = xSize * ySize;

        this.zValues = (RangeList) com.scichart.data.model.FifoBufferFactory.createList(this.count, Float.class);
        this.zValues.removeAt(count);
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public RangeList<TZ> getZValues() {
        return zValues;
    }

    @Override
    public void calcXRange(Range<TX> range) {
        TX start = xStart;
        // The end is start plus columns times step: for start 10, step 2 and 5 columns the range
        // is 10 to 20, one step past the last column's start of 18.
        TX end = (TX) xArithmetic.add((Comparable) xArithmetic.multiply(xSize, xStep), xStart);
        range.setRange(start, end);
    }

    @Override
    public void calcYRange(Range<TY> range) {
        TY start = yStart;
        TY end = (TY) yArithmetic.add((Comparable) yArithmetic.multiply(ySize, yStep), yStart);
        range.setRange(start, end);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public void fillIndexRangeByX(IntegerRange range, ICoordinateCalculator ranges) {
        double start = xArithmetic.toDouble(xStart);
        double step = xArithmetic.toDouble(xStep);

        double rangeMin = ranges.getMinAsDouble();
        double rangeMax = ranges.getMaxAsDouble();

        // Worked case: start 0, step 2 and a view of 3 to 9 give floor(1.5)=1 and ceil(4.5)=5, and
        // with 4 columns the max is clamped to 3, giving 1 to 3. Min is only raised to 0 and max
        // only lowered to xSize-1, so a view lying wholly past the grid leaves min above max.
        int minIndex = (int) java.lang.Math.floor((rangeMin - start) / step);
        int maxIndex = (int) java.lang.Math.ceil((rangeMax - start) / step);

        maxIndex = java.lang.Math.min(this.xSize - 1, maxIndex);
        minIndex = java.lang.Math.max(0, minIndex);

        range.setRange(minIndex, maxIndex);
    }

    @Override
    public void fillIndexRangeByY(IntegerRange range, ICoordinateCalculator ranges) {
        double start = yArithmetic.toDouble(yStart);
        double step = yArithmetic.toDouble(yStep);

        double rangeMin = ranges.getMinAsDouble();
        double rangeMax = ranges.getMaxAsDouble();

        // Same mapping as fillIndexRangeByX, using the Y start, step and row count.
        int minIndex = (int) java.lang.Math.floor((rangeMin - start) / step);
        int maxIndex = (int) java.lang.Math.ceil((rangeMax - start) / step);

        maxIndex = java.lang.Math.min(this.ySize - 1, maxIndex);
        minIndex = java.lang.Math.max(0, minIndex);

        range.setRange(minIndex, maxIndex);
    }

    @Override
    public Range getYRangeInView(ICoordinateCalculator ranges) {
        // Ignores the calculator and reports the grid's whole Y extent as a range built by the
        // factory, rather than returning the shared yRange instance.
        Range<TY> yRange = getYRange();
        TY min = yRange.getMin();
        TY max = yRange.getMax();

        return RangeFactory.createRange(getYType(), min, max);
    }

    @Override
    public void setFifoCapacity(Integer fifoCapacity) {
        throw new UnsupportedOperationException("This operation isn't supported by this type of data series");
    }

    public void setXStart(Long xStart) {
        // Equal values return early, so observers aren't notified for a no-op.
        if (xArithmetic.compare(xStart, this.xStart) == 0) return;

        this.xStart = (TX)xStart;
        notifyObservers(1);
    }

    public void setXStep(Long xStep) {
        if (xArithmetic.compare(xStep, this.xStep) == 0) return;
        // The equality test runs first, so passing the current step returns before this check.
        Guard.check("StepX should be greater than 0", xArithmetic.compare(xArithmetic.zero(), xStep) > 0);

        this.xStep = (TX)xStep;
        notifyObservers(1);
    }

    public void setYStep(TY yStep) {
        if (yArithmetic.compare(yStep, this.yStep) == 0) return;
        Guard.check("StepY should be greater than 0", yArithmetic.compare(yArithmetic.zero(), yStep) > 0);

        this.yStep = yStep;
        notifyObservers(1);
    }

    public void setZValues(TZ[] zValues) {
        SeriesLock lock = getLock();
        // Observers are notified while the write lock is still held, before finally releases it.
        lock.writeLock();
        try{
            this.zValues.setValues(zValues);
            notifyObservers(1);
        }finally {
            lock.writeUnlock();
        }
    }

    @Override
    public int getXSize() {
        return xSize;
    }

    @Override
    public int getYSize() {
        return ySize;
    }

    @Override
    public TX getXStart() {
        return xStart;
    }

    @Override
    public TX getXStep() {
        return xStep;
    }

    @Override
    public TY getYStart() {
        return yStart;
    }

    @Override
    public TY getYStep() {
        return yStep;
    }

    /** Where each row reads its values from (a spectrum's bins), for a row scale that isn't uniform. */
    public double[] scaleValues;

    public void setScaleValues(double[] scaleValues) {
        // The caller's array is stored by reference, so later edits to it change what this series
        // holds without any notification.
        this.scaleValues = scaleValues;
        notifyObservers(1);
    }
}
