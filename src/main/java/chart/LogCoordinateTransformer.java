/*
 * Does the same zoom and edge alignment as the base transformer, but in transformed space. Values
 * go through the calculator's transform, the linear step runs there, and the results come back
 * through inverseTransform.
 */
package chart;

import app.series.LogSeriesInfo;
import app.range.Range;

public final class LogCoordinateTransformer extends BaseTransformer<LogSeriesInfo> {
    public LogCoordinateTransformer(LogSeriesInfo radix) {
        super(radix);
    }

    @Override
    public final void accept(double transformed, double pivot, Range range) {
        // Converts both ends to transformed space, zooms there, then converts both ends back.
        LogSeriesInfo transform = calculator;
        range.setDoubleRange(transform.transform(range.getMinDouble()), transform.transform(range.getMaxDouble()));
        range.zoom(transformed, pivot);
        range.setDoubleRange(transform.inverseTransform(range.getMinDouble()), transform.inverseTransform(range.getMaxDouble()));
    }

    @Override
    public final <T extends Comparable<T>> void alignEdges(Range<T> rangeA, Range<T> rangeB, boolean isInverted) {
        LogSeriesInfo ab = calculator;
        double leftA = ab.transform(rangeA.getMinDouble());
        double rightA = ab.transform(rangeA.getMaxDouble());
        double delta;
        // Matches maxima when inverted and minima otherwise, measured after the transform.
        // Example, if transform were log10: A=[10,1000] and B.min=100, not inverted, gives
        // leftA=1, leftB=2 and delta=-1, so A becomes [100,10000].
        if (isInverted) {
            double leftB = ab.transform(rangeB.getMaxDouble());
            delta = rightA - leftB;
        } else {
            double leftB = ab.transform(rangeB.getMinDouble());
            delta = leftA - leftB;
        }

        rangeA.setDoubleRange(ab.inverseTransform(leftA - delta), ab.inverseTransform(rightA - delta));
    }
}
