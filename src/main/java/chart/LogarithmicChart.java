/*
 * Configures a numeric axis for logarithmic scaling: it starts at 0.1 to 100, formats label and
 * cursor text in scientific notation, and replaces the inherited auto-range calculator, type
 * matcher, tick provider and label provider with logarithmic ones. The zoomScale property, which
 * reports to layoutChangeListener, feeds both the coordinate calculators built in createDataPoint
 * and getScaleFactor, which ScaledSurface turns into an AxisTransform. createRenderer accepts only
 * a LogSeriesInfo, and isValid narrows the inherited range check to ranges that stay on one side
 * of zero.
 */
package chart;

import android.content.Context;

import app.axis.ticks.TransformTickProvider;
import com.scichart.charting.numerics.deltaCalculators.LogarithmicDeltaCalculator;
import com.scichart.charting.numerics.labelProviders.LabelProviderBase;
import com.scichart.charting.numerics.labelProviders.LogarithmicNumericLabelFormatter;
import app.watermark.Attachments;
import com.scichart.charting.numerics.coordinateCalculators.ICoordinateCalculator;
import app.chart2.AutoRangeCalculator;
import app.chart2.LogarithmicRangeCalculator;
import properties.DoubleProperty;
import app.matching.ClassTypeMatcher;
import app.matching.TypeMatcher;
import app.range.DoubleRange;
import app.range.Range;
import app.series.DirectLogSeriesInfo;
import app.series.FlippedLogSeriesInfo;
import app.series.LogSeriesInfo;
import app.watermark.ResourceKey;

public final class LogarithmicChart extends NumericChart implements ScaledSurface
{
    public final DoubleProperty zoomScale;

    /**
     * Always throws NullPointerException after the super call, so usable instances come from the
     * Context constructor.
     */
    public LogarithmicChart()
    {
        super(null, null);
        throw null;
    }

    public LogarithmicChart(Context context)
    {
        super(new DoubleRange(Double.valueOf(0.1), Double.valueOf(100.0)), new AxisLayoutView(context));

        this.zoomScale = new DoubleProperty(this.layoutChangeListener, 10d);

        // Sets formats directly rather than as defaults, unlike the parent constructor.
        labelFormat.setFormat("0.##E+0");
        cursorFormat.setFormat("0.##E+0");

        LogarithmicRangeCalculator logCalculator = new LogarithmicRangeCalculator();
        // A freshly created calculator is never identical to the current field, so the unbind,
        // bind and update always run; the matcher swap below behaves the same way.
        AutoRangeCalculator previousCalculator = this.rangeCalculator;
        if (previousCalculator != logCalculator)
        {
            Attachments.unbind(this, previousCalculator);
            this.rangeCalculator = logCalculator;
            Attachments.bind(this, logCalculator);
            requestUpdate(true);
        }

        ClassTypeMatcher surfaceMatcher = new ClassTypeMatcher(ScaledSurface.class);
        TypeMatcher previousMatcher = this.typeMatcher;
        if (previousMatcher != surfaceMatcher)
        {
            Attachments.unbind(this, previousMatcher);
            this.typeMatcher = surfaceMatcher;
            Attachments.bind(this, surfaceMatcher);
            requestUpdate(true);
        }

        // Tick spacing comes from LogarithmicDeltaCalculator and labels from
        // LogarithmicNumericLabelFormatter, replacing the providers the parent installed.
        setStyleProvider(new TransformTickProvider(new LogarithmicDeltaCalculator()));
        setTickStyle(new LabelProviderBase(ScaledSurface.class, new LogarithmicNumericLabelFormatter()));
    }

    /**
     * Chooses DirectLogSeriesInfo when horizontal and flipped match and FlippedLogSeriesInfo
     * otherwise: horizontal and not flipped gives Flipped, vertical and not flipped gives Direct.
     * Both receive the current zoomScale value.
     */
    @Override
    public final ICoordinateCalculator createDataPoint(LayoutMetrics metrics, double minValue, double maxValue)
    {
        final double d = this.zoomScale.value;

        return (ICoordinateCalculator)((!(metrics.horizontal ^ metrics.flipped)) ? new DirectLogSeriesInfo(minValue, maxValue, d, metrics.width, metrics.height, metrics.horizontal, metrics.visible, metrics.flipped) : new FlippedLogSeriesInfo(minValue, maxValue, d, metrics.width, metrics.height, metrics.horizontal, metrics.visible, metrics.flipped));
    }

    /**
     * Casts to LogSeriesInfo, throwing ClassCastException for any other calculator type.
     */
    @Override
    public final CoordinateConsumer createRenderer(ICoordinateCalculator info)
    {
        return new LogCoordinateTransformer((LogSeriesInfo) info);
    }

    /**
     * Also requires both ends to share a sign: 0.1 to 100 passes, -1 to 10 fails, and 0 to 10
     * fails because signum(0) is 0.
     */
    @Override
    public final boolean isValid(Range range)
    {
        return super.isValid(range) && Math.signum(range.getMinDouble()) == Math.signum(range.getMaxDouble());
    }

    @Override
    public final double getScaleFactor()
    {
        return this.zoomScale.value;
    }
}
