// Stand-in for the chart library's default tick-coordinates provider (commercial AAR): a label
// at every major tick.
package palettes;

import app.axis.ticks.TickCache;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.FloatValues;

public class DefaultSeriesStyle extends SeriesStyle {

    @Override
    public void update(TickCache ticks, ICoordinateCalculator calculator) {
        coordinates.clear();
        toPixels(ticks.majorValues, coordinates.upper, calculator);
        toPixels(ticks.minorValues, coordinates.lower, calculator);
        toPixels(ticks.majorValues, coordinates.values, calculator);
    }

    private static void toPixels(DoubleValues values, FloatValues pixels, ICoordinateCalculator calculator) {
        for (int i = 0; i < values.size(); i++) pixels.add(calculator.getCoordinate(values.get(i)));
    }
}
