// Stand-in for the chart library's com.scichart.charting.numerics.labelProviders.LabelProviderBase
// (commercial AAR): a label provider attached to one axis of the expected type; it formats through
// its formatter, and a subclass may format by overriding formatLabel(double).
package com.scichart.charting.numerics.labelProviders;

import chart.ChartModel;

import checks.Guard;

import com.scichart.core.IServiceContainer;

public class LabelProviderBase implements ILabelProvider {

    private final Class<?> axisType;
    private final ILabelFormatter formatter;
    /** The axis this provider is attached to. */
    public ChartModel axis;

    public LabelProviderBase() {
        this(ChartModel.class, null);
    }

    public LabelProviderBase(Class<?> axisType, ILabelFormatter formatter) {
        this.axisType = axisType;
        this.formatter = formatter;
    }

    @Override
    public CharSequence formatLabel(Comparable dataValue) {
        return formatLabel(Guard.toDouble(dataValue));
    }

    public CharSequence formatLabel(double dataValue) {
        return formatter.formatLabel(axis, dataValue);
    }

    @Override
    public void attachTo(IServiceContainer services) {
        axis = (ChartModel) Guard.requireInstance(axisType, services.getService(ChartModel.class), "Expected an axis of the %s type");
    }

    @Override
    public void detach() {
        axis = null;
    }

    @Override
    public boolean isAttached() {
        return axis != null;
    }
}
