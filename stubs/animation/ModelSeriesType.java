// Stand-in for the chart library's visible-range animator for one axis type (commercial AAR).
package animation;

import chart.ChartModel;

public final class ModelSeriesType extends AnimatedSeries {
    public ModelSeriesType(Class<? extends ChartModel> axisType) {
        super(axisType);
    }
}
