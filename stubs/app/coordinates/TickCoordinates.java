// Stand-in for the chart library's tick coordinates (commercial AAR): the pixel positions of an
// axis' major (upper) and minor (lower) ticks and of its labels.
package app.coordinates;

import com.scichart.core.model.FloatValues;

public final class TickCoordinates {
    public final FloatValues upper = new FloatValues();
    public final FloatValues lower = new FloatValues();
    public final FloatValues values = new FloatValues();

    public void clear() {
        upper.clear();
        lower.clear();
        values.clear();
    }
}
