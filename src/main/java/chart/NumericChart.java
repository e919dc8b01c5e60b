/*
 * Double-valued axis that installs defaults: range 0 to 10, label format 0.### and cursor format
 * 0.##, five divisions, default tick and numeric label providers, and a new AutoRangeCalculator.
 * LogarithmicChart passes its own range and then swaps several of these pieces.
 */
package chart;

import android.content.Context;

import app.axis.ticks.DefaultTickProvider;
import app.chart2.AutoRangeCalculator;
import properties.IntProperty;
import properties.Property;
import com.scichart.charting.numerics.labelProviders.NumericLabelProvider;
import com.scichart.charting.visuals.axes.AxisBase;
import app.watermark.Attachments;
import app.range.DoubleRange;
import app.watermark.ResourceKey;

public class NumericChart extends AxisBase<Double> implements LayoutSurface
{
    /**
     * Layout type held as a property reporting to changeListener; it starts at LayoutType.None and
     * is what getLayoutType returns.
     */
    public final Property<LayoutType> alignment = new Property<>(changeListener, LayoutType.None);

    public NumericChart(Context context)
    {
        this(new DoubleRange(Double.valueOf(0.0D), Double.valueOf(10.0D)), new AxisLayoutView(context));
    }

    public NumericChart(DoubleRange initialRange, AxisLayoutView layout)
    {
        super(initialRange, layout);

        labelFormat.setDefaultFormat("0.###");
        cursorFormat.setDefaultFormat("0.##");

        // Divisions become 5 only while the property still holds its default, so a value set
        // earlier is kept; listeners hear of it only when the value actually changes.
        IntProperty divisions = divisionCount;
        if (divisions.hasDefaultValue)
        {
            int oldValue = divisions.value;
            if (oldValue != 5)
            {
                divisions.value = 5;
                divisions.notifyChanged(oldValue, 5);
            }
        }

        setStyleProvider(new DefaultTickProvider());
        setTickStyle(new NumericLabelProvider());

        AutoRangeCalculator autoCalculator = new AutoRangeCalculator();
        AutoRangeCalculator previousCalculator = this.rangeCalculator;
        if (previousCalculator != autoCalculator)
        {
            Attachments.unbind(this, previousCalculator);
            this.rangeCalculator = autoCalculator;
            Attachments.bind(this, autoCalculator);
            requestUpdate(true);
        }
    }

    /**
     * Accepts any Number and throws ClassCastException otherwise; an Integer 3 gives 3.0.
     */
    @Override
    public final double toDouble(Comparable value)
    {
        return ((Number) value).doubleValue();
    }

    @Override
    public final Double fromDouble(double value)
    {
        return value;
    }

    @Override
    public final LayoutType getLayoutType()
    {
        return (LayoutType) this.alignment.value;
    }
}
