// Stand-in for the chart library's axis type check by class (an internal class of the commercial
// chart AAR).
package app.matching;

import chart.ChartModel;

import checks.Guard;

import com.scichart.core.IServiceContainer;

public final class ClassTypeMatcher implements TypeMatcher {

    private final Class<?> type;
    private boolean attached;

    public ClassTypeMatcher(Class<?> type) {
        this.type = type;
    }

    @Override
    public void attachTo(IServiceContainer services) {
        Guard.requireInstance(type, services.getService(ChartModel.class), "Expected an axis of the %s type");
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
