/*
 * Holds the shared state of a chart axis as observable properties and hands every change to the
 * subclass as a redraw request. Each property is built with one of three inner handlers: one calls
 * invalidate(true), one calls invalidate(false), and one recomputes ticks and then calls
 * invalidate(true). Three ranges are kept: highValues, displayRange and visibleRange. A
 * VisibleRangeListener checks every change of visibleRange, and an optional limit range from
 * setVisibleRangeLimit is watched by a RangeRefreshListener that clips the visible range to it. A
 * subclass must also be an AxisBase, since the constructor and several methods cast this to it and
 * would throw ClassCastException otherwise.
 */
package chart;

import properties.BooleanProperty;
import properties.ChangeHandler;
import properties.FloatProperty;
import properties.IntProperty;
import properties.Property;
import properties.Snapshot;
import app.range.DoubleRange;
import app.range.Range;
import app.range.RangeFactory;
import com.scichart.data.model.RangeClipMode;
import com.scichart.charting.visuals.axes.AutoRange;
import com.scichart.charting.visuals.axes.AxisBase;
import com.scichart.charting.numerics.labelProviders.ILabelProvider;
import app.axis.ticks.TickProviderBase;
import app.drawing.PaintDecorator;
import app.drawing.StrokeStyle;
import app.watermark.Attachments;
import checks.Guard;
import com.scichart.core.AttachableServiceContainer;
import com.scichart.core.IServiceContainer;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import palettes.DefaultSeriesStyle;
import palettes.SeriesStyle;
import rendering.RenderContext;
import animation.AnimatedSeries;
import animation.ModelSeriesType;
import animation.SeriesType;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An Base class for all axis implementation.
 */
public abstract class AxisCore<T extends Comparable<T>> implements ChartModel {

    /**
     * Field initializers run in textual order, so the three handlers must be declared before the
     * properties that take them, or those properties would receive null.
     */
    public final InvalidateListener invalidateListener = new InvalidateListener();
    /**
     * Calls invalidate(false); the enabled, reversed, auto-range, tick-stroke and label-format
     * properties use it.
     */
    private final SoftInvalidateListener softInvalidateListener = new SoftInvalidateListener();
    /**
     * Only lockedFlag uses this handler, so toggling it recomputes ticks before the redraw.
     */
    public final UpdateListener updateListener = new UpdateListener();

    public final Property<CharSequence> title = new Property<>(invalidateListener);
    public final Property<String> axisId = new Property<>(invalidateListener);
    public final Property<String> labelText = new Property<>(invalidateListener);
    public final BooleanProperty visibleFlag = new BooleanProperty(invalidateListener, true);
    public final BooleanProperty enabledFlag = new BooleanProperty(softInvalidateListener, true);
    public final BooleanProperty reversedFlag = new BooleanProperty(softInvalidateListener, false);
    public final BooleanProperty interactiveFlag = new BooleanProperty(invalidateListener, true);
    public final BooleanProperty autoRangeFlag = new BooleanProperty(softInvalidateListener, true);
    public final BooleanProperty zoomFlag = new BooleanProperty(invalidateListener, true);
    public final Property<StrokeStyle> minorTicks = new Property<>(softInvalidateListener);
    public final Property<StrokeStyle> majorTicks = new Property<>(softInvalidateListener);
    public final Property<StrokeStyle> viewportLimit = new Property<>(invalidateListener);
    public final Property<StrokeStyle> scaleLimit = new Property<>(invalidateListener);
    public final Property<PaintDecorator> labelFormat = new Property<>(softInvalidateListener);
    public final BooleanProperty lockedFlag = new BooleanProperty(updateListener);
    public final FloatProperty scaleFactor = new FloatProperty(invalidateListener, 10f);
    public final FloatProperty paddingScale = new FloatProperty(invalidateListener, 20f);
    public SeriesStyle seriesStyle;
    public int visibility;
    public SeriesType seriesType;
    public TickProviderBase dataSource;
    /**
     * Set only through setMinimalZoom and always a Double there; while it is null,
     * VisibleRangeListener skips the span check.
     */
    public Comparable minimalZoomConstraint;
    public Range<Double> growBy;
    public final Property<Comparable> majorDelta = new Property<>(invalidateListener);
    public final Property<Comparable> minorDelta = new Property<>(invalidateListener);
    public final BooleanProperty dirtyFlag = new BooleanProperty(invalidateListener, true);
    public final IntProperty maxTickCount = new IntProperty(invalidateListener, 10);
    public final IntProperty minTickCount = new IntProperty(invalidateListener, 5);
    public final Property<AutoRange> autoRange = new Property<>(invalidateListener, AutoRange.Once);
    public ILabelProvider tickStyle;
    /**
     * Holds the very range object passed to the constructor; isEmpty compares the other two ranges
     * with it.
     */
    public final Range<T> highValues;
    /**
     * Follows visibleRange: VisibleRangeListener writes each accepted visible min and max into it.
     */
    public final Range<T> displayRange;
    public final String defaultAxisId = "DefaultAxisId";
    /**
     * Limit range attached by setVisibleRangeLimit; it stays null until then, and refreshRange
     * returns early while it is null.
     */
    public Range<T> pendingRange = null;
    /**
     * Replaced only by setVisibleRange, which moves visibleRangeListener from the old object to
     * the new one.
     */
    public Range<T> visibleRange;
    public final RangeClipMode rangeMode = RangeClipMode.MinMax;
    public final AxisState axisState = new AxisState();
    public final RenderContext tickGenerator = new RenderContext();
    public final AttachableServiceContainer serviceRegistry = new AttachableServiceContainer();
    /**
     * Returned by getUpdateSuspenderCount, so callers share this one counter.
     */
    public final AtomicInteger updateSuspendCount = new AtomicInteger();
    public final VisibleRangeListener visibleRangeListener;
    public final RangeRefreshListener rangeRefreshListener;

    public AxisCore(DoubleRange initialRange) {
        visibleRangeListener = new VisibleRangeListener((AxisBase) this);
        rangeRefreshListener = new RangeRefreshListener((AxisBase) this);


        // seriesType is still null at this point, so the fresh ModelSeriesType always differs and
        // gets bound, followed by invalidate(true); the style block below behaves the same way.
        SeriesType newType = new ModelSeriesType(ChartModel.class);
        SeriesType currentType = seriesType;
        if (currentType != newType) {
            Attachments.unbind(this, currentType);
            seriesType = newType;
            Attachments.bind(this, newType);
            invalidate(true);
        }
        SeriesStyle newStyle = new DefaultSeriesStyle();
        SeriesStyle currentStyle = seriesStyle;
        if (currentStyle != newStyle) {
            Attachments.unbind(this, currentStyle);
            seriesStyle = newStyle;
            Attachments.bind(this, newStyle);
            invalidate(true);
        }

        // Registers this axis under the ChartModel key of its own service container.
        serviceRegistry.registerService(ChartModel.class, this);

        // highValues keeps the passed object itself, while displayRange and visibleRange are
        // obtained through RangeFactory.copyRange.
        this.highValues = (Range<T>) initialRange;
        this.displayRange = RangeFactory.copyRange((Range) initialRange);
        this.visibleRange = RangeFactory.copyRange((Range) initialRange);
        // From here on, every change to visibleRange passes through VisibleRangeListener.
        visibleRange.addObserver(visibleRangeListener);
    }

    /**
     * Compares by identity, so passing the current provider does nothing; otherwise the old
     * provider is unbound before the new one is bound, and a full invalidate follows.
     */
    public final void setTickStyle(ILabelProvider tickStyle) {
        if (this.tickStyle == tickStyle) {
            return;
        }
        Attachments.unbind(this, this.tickStyle);
        this.tickStyle = tickStyle;
        Attachments.bind(this, this.tickStyle);
        invalidate(true);
    }

    @Override
    public final boolean isAttached() {
        return serviceRegistry.attached;
    }

    @Override
    public final RenderContext getRenderContext() {
        return tickGenerator;
    }

    @Override
    public final boolean isEnabled() {
        return enabledFlag.value;
    }

    /**
     * Animates the change of the {@link ChartModel} values.
     *
     * @param range  The new range to animate.
     * @param millis The number of milliseconds for the animation
     */
    @Override
    public final void animateValues(Range range, long millis) {
        // A zero duration writes the bounds straight into visibleRange, which notifies
        // VisibleRangeListener. Any other duration cancels the running animator and then animates,
        // which requires seriesType to be an AnimatedSeries.
        if (millis == 0) {
            visibleRange.setDoubleRange(range.getMinDouble(), range.getMaxDouble());
        } else {
            ((AnimatedSeries) seriesType).animator.cancel();
            seriesType.animate(range, millis);
        }
    }

    /**
     * Gets the {@link ChartModel} title.
     *
     * @return The {@code CharSequence} type, a {@code String} is possible too.
     */
    @Override
    public final CharSequence getTitle() {
        return title.value;
    }

    @Override
    public final void onChange(Snapshot snapshot) {
        invalidate(true);
    }

    /**
     * Copies the range attached with {@link #setVisibleRangeLimit(Range)} into {@code range} using the axis range mode.
     * Nothing happens when no range is attached.
     *
     * @param range The range, which need to be updated.
     */
    public final void refreshRange(Range range) {
        Guard.checkNotNull("range", range);
        // With no limit range attached there is nothing to copy.
        if (pendingRange == null) {
            return;
        }
        // rangeMode is final and set to RangeClipMode.MinMax, so every copy uses that mode.
        RangeClipMode mode = rangeMode;
        if (mode == null) {
            return;
        }
        range.setRangeFrom(pendingRange, mode);
    }

    @Override
    public final boolean isTitleVisible() {
        return interactiveFlag.value;
    }

    @Override
    public final int getLabelCount() {
        return minTickCount.value;
    }

    @Override
    public final Snapshot createSnapshot() {
        return new Snapshot(this);
    }

    @Override
    public final TickProviderBase getPaletteProvider() {
        return dataSource;
    }

    @Override
    public final boolean isDirty() {
        return visibleFlag.value;
    }

    @Override
    public final void setVisibleRangeLimit(Range range) {
        // Compares by identity; otherwise the refresh listener is detached from any previous limit
        // before the new one is taken.
        if (pendingRange == range) {
            return;
        }
        RangeRefreshListener listener = rangeRefreshListener;
        if (pendingRange != null) {
            pendingRange.removeObserver(listener);
        }
        // When the cast result is null, pendingRange keeps its previous range and the listener is
        // attached back to it below.
        Range<T> newRange = Guard.castIfInstance(DoubleRange.class, range);
        if (newRange != null) {
            pendingRange = newRange;
            // Clips the current visible range to the new limit straight away; later changes to the
            // limit reach it through RangeRefreshListener.
            refreshRange(visibleRange);
        }
        if (pendingRange != null) {
            pendingRange.addObserver(listener);
        }
    }


    @Override
    public final boolean isSorted() {
        return lockedFlag.value;
    }

    @Override
    public final int getZIndex() {
        return maxTickCount.value;
    }

    @Override
    public final AutoRange getAutoRange() {
        return autoRange.value;
    }

    @Override
    public final boolean hasData() {
        boolean valid = isRangeUsable(visibleRange);
        if (!valid) {
            Objects.toString(visibleRange);
        }
        return valid;
    }

    /**
     * Checks the type first, so any range that is not a DoubleRange is invalid whatever its
     * bounds.
     */
    public boolean isValidRange(Range range) {
        return DoubleRange.class.isInstance(range) && range.isDefined() && range.isOrdered();
    }

    @Override
    public final StrokeStyle getPrimaryAxis() {
        return scaleLimit.value;
    }

    @Override
    public final ILabelProvider getMarkerStyle() {
        return tickStyle;
    }

    @Override
    public final String getDescription() {
        return axisId.value;
    }

    @Override
    public final void setMinimalZoom(double spec) {
        // The primitive is boxed so it fits the Comparable field; requireInstance checks for a
        // Double before the constraint is replaced, and a full invalidate follows.
        Double value = spec;
        if (minimalZoomConstraint == value) {
            return;
        }
        minimalZoomConstraint = Guard.requireInstance(
                Double.class,
                value,
                "Expected an instance of the %s type as MinimalZoomConstrain."
        );
        invalidate(true);
    }

    @Override
    public final Comparable getMinimum() {
        return minorDelta.value;
    }

    @Override
    public final boolean isEmpty() {
        // True only when highValues equals both displayRange and visibleRange under Range.equals,
        // so any accepted visible change away from the constructor range makes it false.
        Range<T> displayRange = this.displayRange;
        Range<T> highValues = this.highValues;
        return highValues.equals(displayRange) && highValues.equals(visibleRange);
    }

    @Override
    public final void invalidateElement() {
        invalidate(true);
    }

    /**
     * Adds the isAtZero test to isValidRange; hasData and VisibleRangeListener both rely on this
     * combined check.
     */
    public final boolean isRangeUsable(Range range) {
        return isValidRange(range)
                && !range.isAtZero();
    }

    @Override
    public final PaintDecorator getCoordinateSpace() {
        return labelFormat.value;
    }

    @Override
    public final boolean isSelectable() {
        return zoomFlag.value;
    }

    @Override
    public final void setStyleProvider(TickProviderBase provider) {
        // Same identity check, unbind, bind and full invalidate sequence as setTickStyle.
        if (dataSource == provider) {
            return;
        }
        Attachments.unbind(this, dataSource);
        dataSource = provider;
        Attachments.bind(this, dataSource);
        invalidate(true);
    }

    @Override
    public final IServiceContainer getServices() {
        return serviceRegistry;
    }

    @Override
    public final AtomicInteger getUpdateSuspenderCount() {
        return updateSuspendCount;
    }

    @Override
    public final int getVisibility() {
        return visibility;
    }

    @Override
    public final float getOpacity() {
        return paddingScale.value;
    }

    @Override
    public final Range<T> getXValues() {
        return visibleRange;
    }

    @Override
    public final StrokeStyle getYAxis() {
        return minorTicks.value;
    }

    @Override
    public final Comparable getMaximum() {
        return majorDelta.value;
    }

    @Override
    public final SeriesStyle getColorMap() {
        return seriesStyle;
    }

    @Override
    public final StrokeStyle getSecondaryAxis() {
        return viewportLimit.value;
    }

    @Override
    public final Range<T> getYValues() {
        return ((AxisBase) this).getValues(false);
    }

    @Override
    public final boolean isInteractive() {
        return autoRangeFlag.value;
    }

    @Override
    public final boolean isPaused() {
        return reversedFlag.value;
    }

    @Override
    public final float getOpacityValue() {
        return scaleFactor.value;
    }

    @Override
    public final void setVisibleRange(Range doubleRange) {
        Range newRange = doubleRange;
        if (visibleRange == newRange) {
            return;
        }
        // The argument has to pass Guard.cast to DoubleRange before anything is changed.
        Range range = Guard.cast(DoubleRange.class, newRange);
        Range<T> currentRange = visibleRange;
        VisibleRangeListener listener = visibleRangeListener;
        // The listener leaves the old range and visibleRange is switched before the change is
        // reported, because the listener reads owner.visibleRange rather than its arguments.
        currentRange.removeObserver(listener);
        visibleRange = range;
        // The old bounds go to the listener. Example: old 0..10, new 4..5 and a minimal zoom of 2
        // whose position exceeds that of the span 1; the new object is then reset to 0..10.
        if (!range.equals(currentRange)) {
            listener.onRangeChanged(currentRange.getMin(), currentRange.getMax());
        }
        range.addObserver(listener);
    }

    @Override
    public final StrokeStyle getPrimaryXAxis() {
        return majorTicks.value;
    }

    @Override
    public final Comparable getValueAt(float coordinate) {
        // Maps a pixel coordinate through the view's coordinate calculator and then
        // positionToValue; without a calculator the result is Double.NaN.
        ICoordinateCalculator mapper = ((AxisBase) this).mapper;
        if (mapper != null) {
            return positionToValue(mapper.getDataValue(coordinate));
        }
        return Double.NaN;
    }

    /**
     * Hides the axis: the argument is ignored and the visibility is always set to {@code View.GONE} (8).
     */
    @Override
    public final void setVisibility(int gone) {
        // Once the axis is hidden, later calls stop here, so the invalidate and the view update
        // run only on the first call.
        if (visibility == 8) {
            return;
        }
        visibility = 8;
        invalidate(true);
        ((AxisBase) this).view.setVisibility(8);
    }

    /**
     * Updates ticks.
     */
    public abstract void updateTicks();

    @Override
    public final Range<Double> getDoubleValues() {
        return growBy;
    }

    @Override
    public final boolean isRelative() {
        return dirtyFlag.value;
    }

    public final void setAutoRange(AutoRange mode) {
        autoRange.setValue(mode);
    }

    @Override
    public final String getLabelText() {
        return labelText.value;
    }

    /**
     * dirtyFlag is built with invalidateListener, so clearing it goes through that property.
     */
    public final void clearDirty() {
        dirtyFlag.setValue(false);
    }

    public abstract double valueToPosition(Comparable value);


    public abstract Double positionToValue(double position);


    @Override
    public final Range<T> getHighValues() {
        return highValues;
    }

    @Override
    public final String getName() {
        return defaultAxisId;
    }

    public final void setTitle(CharSequence title) {
        this.title.setValue(title);
    }

    /**
     * updateTicks runs before invalidate, so the redraw already sees the new ticks.
     */
    public final class UpdateListener implements ChangeHandler {
        @Override
        public final void handleChange() {
            AxisCore axis = AxisCore.this;
            axis.updateTicks();
            axis.invalidate(true);
        }
    }


    /**
     * The properties pass true or false here depending on which of the handlers below or above
     * they were built with.
     */
    public abstract void invalidate(boolean flag);


    public final class SoftInvalidateListener implements ChangeHandler {
        @Override
        public final void handleChange() { invalidate(false);
        }
    }

    public final class InvalidateListener implements ChangeHandler {
        @Override
        public final void handleChange() {
            invalidate(true);
        }
    }
}
