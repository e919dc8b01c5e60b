/*
 * Zooms a range and shifts one range so that one of its edges lines up with another range's edge,
 * working directly on the ranges' double values. Subclasses override both methods for other scales
 * and can use the stored calculator to do so.
 */
package chart;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import app.range.Range;

public class BaseTransformer<TCoordinateCalculator extends ICoordinateCalculator> implements CoordinateConsumer {
    public final TCoordinateCalculator calculator;

    public BaseTransformer(TCoordinateCalculator transform) {
        calculator = transform;
    }

    @Override
    public void accept(double transformed, double scale, Range range) {
        range.zoom(transformed, scale);
    }

    /**
     * Shifts rangeA by the gap between the two minimums, or between the two maximums when
     * inverted, and keeps its width. Example: A=[10,20] and B=[4,9], not inverted, gives delta=6,
     * so A becomes [4,14].
     */
    public <T extends Comparable<T>> void alignEdges(Range<T> rangeA, Range<T> rangeB, boolean isInverted) {
        double leftPivotA;
        double rightPivotA;
        double delta;
        if (isInverted) {
            leftPivotA = rangeA.getMaxDouble();
            rightPivotA = rangeB.getMaxDouble();
        } else {
            leftPivotA = rangeA.getMinDouble();
            rightPivotA = rangeB.getMinDouble();
        }

        delta = leftPivotA - rightPivotA;
        rangeA.setDoubleRange(rangeA.getMinDouble() - delta, rangeA.getMaxDouble() - delta);
    }
}
