// Stand-in for the chart library's
// com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator (commercial AAR):
// maps data values on an axis to pixels and back.
package com.scichart.charting.numerics.coordinateCalculators;

public interface ICoordinateCalculator {

    /** The visible minimum in data units. */
    double getMinAsDouble();

    /** The visible maximum in data units. */
    double getMaxAsDouble();

    /** The pixel of a data value. */
    float getCoordinate(double dataValue);

    /** The data value at a pixel. */
    double getDataValue(float pixel);

    /** Writes the pixels of the first count data values into coordinates. */
    default void transform(double[] values, float[] coordinates, int count) {
        for (int i = 0; i < count; i++) coordinates[i] = getCoordinate(values[i]);
    }

    /** The axis length in pixels. */
    int getLength();

    /** True when the visible range has no span. */
    default boolean isEmpty() {
        return getMaxAsDouble() == getMinAsDouble();
    }

    /** Recomputes cached factors; calculators that cache nothing do nothing. */
    default void update() {
    }
}
