/*
 * Stores X-Y points in two parallel lists, taken from SciListFactory, or from FifoBufferFactory
 * once a capacity is set. After each append a PeakDetector updates its rising flag, which backs
 * isValid. That flag selects between end-point ranges and value lookups for sorted data and
 * whole-list fallbacks otherwise. Appends, edits and clear take the write lock and notify
 * observers. computeIndexRange turns a visible X span into clamped point indices, which
 * getYRangeInView uses to gather the Y extent of the visible points.
 */
package series;

import app.runtime.AltitudeValidator;

import concurrency.SeriesLock;

import app.range.IntegerRange;
import app.range.Range;
import app.range.RangeFactory;
import app.range.RangeList;
import app.range.RangeListProvider;
import app.range.ValidatableRangeList;

import selsavia.PeakDetector;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;

import java.util.List;
import java.util.Objects;

public final class XyDataSeries<TX extends Comparable<TX>, TY extends Comparable<TY>>
      extends SeriesBase<TX, TY> implements XYSeries<TX, TY> {

    public ValidatableRangeList<TX> xValues;
    public RangeList<TY> yValues;
    public final PeakDetector peakDetector = new PeakDetector<>();
    public Integer capacity = null;

    public XyDataSeries(Class<TX> xType, Class<TY> yType) {
        super(xType, yType);
        // These starting flags mark the empty series as sorted; clear restores the same three
        // values.
        peakDetector.lastSlope = 1.0;
        peakDetector.rising = true;
        peakDetector.valid = true;
        xValues = com.scichart.data.model.SciListFactory.createValidatableList(xType);
        yValues = com.scichart.data.model.SciListFactory.createList(yType);
    }

    // Always throws a NullPointerException; this constructor is not meant to be used.
    public XyDataSeries() {
        super(Objects.requireNonNull(null), null);
    }

    @Override
    public RangeList<TX> getXValues() {
        return xValues;
    }

    @Override
    public RangeList<TY> getYValues() {
        return yValues;
    }

    @Override
    public boolean isEmpty() {
        // Reports the detector's valid flag, which the constructor and clear set to true.
        return peakDetector.valid;
    }

    @Override
    public void setFifoCapacity(Integer fifoCapacity) {
        // Recreating the buffers discards every stored point; no lock is taken and observers are
        // not notified.
        capacity = fifoCapacity;
        recreateBuffers();
    }

    @Override
    public final int getCount() {
        return xValues.size();
    }

    @Override
    public final boolean hasData() {
        return super.hasData() && yValues.size() > 0;
    }

    @Override
    public void calcXRange(Range<TX> range) {
        if (isValid()) {
            if (!xValues.isEmpty()) {
                // With ascending X the first and last values are the minimum and maximum, so no
                // scan is needed.
                range.setRange(xValues.get(0), xValues.get(xValues.size() - 1));

            } else {
                // An empty series gets an inverted range running from the maximum to the minimum
                // of the X type.
                range.setRange(getXArithmetic().maxValue(), getXArithmetic().minValue());
            }
        } else {
            xValues.addRange(range);
        }
    }

    @Override
    public void calcYRange(Range<TY> range) {
        yValues.addRange(range);
    }

    public void recreateBuffers() {
        if (capacity != null) {
            final int intCapacity = capacity;
            final Class<TX> xType = getXType();
            // The provider lookup and the exception both come before any list is replaced, so an
            // unsupported X type leaves the old lists in place.
            final RangeListProvider provider = (RangeListProvider) com.scichart.data.model.FifoBufferFactory.providers.get(xType);
            if (provider == null) {
                throw new UnsupportedOperationException(AltitudeValidator.concat("Type ", xType.getSimpleName(), " is not supported by FifoBufferFactory"));
            }
            xValues = provider.getValidatableRangeList(intCapacity);
            yValues = com.scichart.data.model.FifoBufferFactory.createList(intCapacity, this.yType);
        } else {
            // A null capacity switches back to lists from SciListFactory for the series' X and Y
            // types.
            xValues = com.scichart.data.model.SciListFactory.createValidatableList(xType);
            yValues = com.scichart.data.model.SciListFactory.createList(yType);
        }
    }

    @Override
    public void fillIndexRangeByX(IntegerRange range, ICoordinateCalculator viewport) {
        computeIndexRange(range, viewport.getMinAsDouble(), viewport.getMaxAsDouble(), false);
    }

    @Override
    public void fillIndexRangeByY(IntegerRange range, ICoordinateCalculator viewport) {
        // Covers every stored point regardless of the calculator; for an empty series this is 0 to
        // -1.
        range.setRange(0, xValues.size() - 1);
    }

    @Override
    public Range getYRangeInView(ICoordinateCalculator viewport) {
        final double viewportXMin = viewport.getMinAsDouble();
        final double viewportXMax = viewport.getMaxAsDouble();

        // index range of the points inside the visible X range
        final IntegerRange indexRange = new IntegerRange();

        computeIndexRange(indexRange, viewportXMin, viewportXMax, false);

          if (indexRange.isDefined()) {
            final int startIndex = Math.max(indexRange.min.intValue(), 0);
            // The end index is exclusive, hence max + 1: indices 2 to 5 copy Y values through an
            // end of 6, capped by both list sizes.
            final int endIndex = Math.min(indexRange.max.intValue() + 1, xValues.size());

            final Range yRangeInView = RangeFactory.createRange(getYType());
            SeriesLock lock = getLock();
            lock.readLock();
            try {
                yValues.copyRangeInto(startIndex, Math.min(endIndex, yValues.size()), yRangeInView);
            }finally {
                lock.readUnlock();
            }
            return yRangeInView;

        }
          // With no visible points the result is the full span of the Y type, from minimum to
          // maximum.
          return RangeFactory.createRange(getYType(), yArithmetic.minValue(), yArithmetic.maxValue());
    }

    @Override
    public boolean isValid() {
      return peakDetector.rising;
    }

    public void append(TX x, TY y) {
        final SeriesLock lock = getLock();
        lock.writeLock();
        try{
            xValues.add(x);
            yValues.add(y);
            notifyObservers(1);
            // update receives the X list and the count of new points, here 1.
            peakDetector.update(xValues, 1);
            // This check comes after the point is stored and observers are notified. When it
            // throws, the point stays in both lists and finally still releases the write lock.
            if (!peakDetector.rising) {
                throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. " +
                        "Unsorted data can have severe performance implications in SciChart.\r\n" +
                        "For maximum performance, please double-check that you are only inserting sorted data to SciChart. " +
                        "Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
            }
        }finally {
            lock.writeUnlock();
        }
    }

    public void appendAll(TX[] x, TY[] y) {
        final SeriesLock lock = getLock();
        lock.writeLock();
        try{
            int start = xValues.size();
            xValues.addAllValues(x);
            yValues.addAllValues(y);
            notifyObservers(1);
            peakDetector.update(xValues, x.length);
            if (!peakDetector.rising) {
                throw new UnsupportedOperationException("Data has been changed to a DataSeries which is unsorted in the X-Direction. " +
                        "Unsorted data can have severe performance implications in SciChart.\r\n" +
                        "For maximum performance, please double-check that you are only inserting sorted data to SciChart. " +
                        "Alternatively, to disable this warning and allow unsorted data, please call dataSeries.setAcceptsUnsortedData(true).");
            }
        }finally {
            lock.writeUnlock();
        }
    }

    public void setYValue(int index, Float value){
        final SeriesLock lock = getLock();
        lock.writeLock();
        try{
            ((List) yValues).set(index, value);
            notifyObservers(1);
        }finally {
            lock.writeUnlock();
        }
    }

    public void clear() {
        final SeriesLock lock = getLock();
        lock.writeLock();
        try{
            xValues.clear();
            yValues.clear();
            notifyObservers(2);
            // The detector flags are reset after the notification, so observers called from clear
            // still see the flags from before it.
            peakDetector.rising = true;
            peakDetector.valid = true;
            peakDetector.lastSlope = 1.0;
        }finally {
            lock.writeUnlock();
        }
    }

    public void computeIndexRange(IntegerRange indexRange,  double visibleXMin, double visibleXMax, boolean canIntersect) {
        // An empty series yields 0 to -1, an empty index span.
        if (!this.xValues.isEmpty()) {
            if (canIntersect) {
                // Here the visible bounds are taken as indices directly: 1.4 to 7.6 over 5 points
                // becomes 1 to 4.
                indexRange.setDoubleRange(Math.max(Math.floor(visibleXMin), 0), Math.min(Math.ceil(visibleXMax), xValues.size() - 1));
            }
            else {
                // Starts at -1 to -1 and keeps that value unless sorted data overlaps the view or
                // the data is unsorted.
                indexRange.setRange(-1, -1);

                int xValuesCount = this.xValues.size();
                if (this.isValid()) {
                    Class<TX> xType = this.xType;
                    if ((xType == Byte.class) || xType == Short.class || xType == Integer.class || xType == Long.class) {
                        // For integral X types the view is widened to whole numbers, so 2.5 to 7.5
                        // becomes 2 to 8 before conversion.
                        visibleXMin = Math.floor(visibleXMin);
                        visibleXMax = Math.ceil(visibleXMax);
                    }

                    var minTX = xArithmetic.fromDouble(visibleXMin);
                    var maxTX = xArithmetic.fromDouble(visibleXMax);

                    SeriesLock lock = getLock();
                    lock.readLock();
                    try {
                        // The size is read again under the lock because writers may have changed
                        // it since the earlier unlocked read.
                        xValuesCount = this.xValues.size();
                        if (xValuesCount > 0) {
                            var minRangeTx = xValues.get(0);
                            var maxRangeTx = xValues.get(xValuesCount - 1);
                            // The lookup runs only when the data and view overlap: with X from 0
                            // to 30, a view of 40 to 50 fails the first test and leaves -1 to -1.
                            if (maxRangeTx.compareTo(minTX) >= 0 && minRangeTx.compareTo(maxTX) <= 0) {
                                indexRange.setDoubleRange(xValues.indexOfValue(minTX, 3, peakDetector.rising),
                                        xValues.indexOfValue(maxTX, 4, peakDetector.rising));
                            }
                        }
                    }finally {
                        lock.readUnlock();
                    }
                } else {
                    // Without ascending X no search is possible, so every point is treated as
                    // visible.
                    indexRange.setDoubleRange(0.0, xValuesCount - 1);
                }
            }
            // Each clamp calls the range's notifyObservers with the old and new bounds, passing
            // 1<<1 when min changes and 1<<0 when max changes.
            if (indexRange.isDefined()) {
                int indexTempMin = java.lang.Math.max(indexRange.min.intValue(), 0);
                if (!Objects.equals(indexRange.min, indexTempMin)) {
                    Integer o = indexRange.min;
                    indexRange.min = indexTempMin;

                    indexRange.notifyObservers(o, indexRange.max, indexRange.min, indexRange.max, 1<<1);
                }

                int indexTempMax = java.lang.Math.min(indexRange.max.intValue(), this.xValues.size() - 1);
                if (!Objects.equals(indexRange.max, indexTempMax)) {
                    Integer old = indexRange.max;
                    indexRange.max = indexTempMax;

                    indexRange.notifyObservers(indexRange.min, old, indexRange.min, indexRange.max, 1<<0);
                }
            }

            // If min still exceeds max after clamping, it is reset to 0; for -1 to -1 this test is
            // false and the span is left as it is.
            if (indexRange.min.compareTo(indexRange.max) > 0) {
                if (!Objects.equals(indexRange.min, 0)) {
                    Integer o = indexRange.min;
                    indexRange.min = 0;

                    indexRange.notifyObservers(o, indexRange.max, indexRange.min, indexRange.max, 1 << 1);
                }
            }
        } else {
            indexRange.setRange(0, -1);
        }
    }
}
