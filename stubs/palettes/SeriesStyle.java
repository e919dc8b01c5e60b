// Stand-in for the chart library's tick-coordinates provider (commercial AAR): turns an axis'
// tick values into pixel positions through its coordinate calculator.
package palettes;

import app.axis.ticks.TickCache;
import app.coordinates.TickCoordinates;

import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import com.scichart.core.IServiceContainer;
import com.scichart.core.framework.IAttachable;

public abstract class SeriesStyle implements IAttachable {

    public final TickCoordinates coordinates = new TickCoordinates();
    private boolean attached;

    public abstract void update(TickCache ticks, ICoordinateCalculator calculator);

    @Override
    public void attachTo(IServiceContainer services) {
        attached = true;
    }

    @Override
    public void detach() {
        attached = false;
    }

    @Override
    public boolean isAttached() {
        return attached;
    }
}
