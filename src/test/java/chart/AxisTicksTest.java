/*
 * Robolectric tests of tick generation and value-to-pixel mapping on the numeric and logarithmic
 * axes. Ticks are read from the axis's tick cache and labels from its render context after
 * updateTicks or layoutAxis. The tests cover automatic nice ticks, manual major and minor deltas
 * and their reset, decades on a log axis, and mapping in both directions, including a vertical
 * axis.
 */
package chart;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.range.DoubleRange;

import com.scichart.core.model.DoubleValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AxisTicksTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Copies the DoubleValues into an array so that assertArrayEquals can compare them with a
     * tolerance.
     */
    private static double[] values(DoubleValues values) {
        double[] out = new double[values.size()];
        for (int i = 0; i < out.length; i++) out[i] = values.get(i);
        return out;
    }

    private static List<String> labels(AxisCore<?> axis) {
        List<String> out = new ArrayList<>();
        for (CharSequence label : axis.getRenderContext().labels) out.add(label.toString());
        return out;
    }

    @Test
    public void numericAxisGivesNiceMajorAndMinorTicksWithLabels() {
        NumericChart axis = new NumericChart(context);
        axis.setVisibleRange(new DoubleRange(0.0, 4.0));
        axis.updateTicks();

        // The range 0..4 gets a major step of 0.5, which gives nine ticks. Minor ticks step by 0.1
        // but skip the values on majors, so 0.5 is missing after 0.4.
        assertArrayEquals(new double[]{0, 0.5, 1, 1.5, 2, 2.5, 3, 3.5, 4}, values(axis.dataSource.cache.majorValues), 1e-9);
        // Only the first five minor values are compared.
        assertArrayEquals(new double[]{0.1, 0.2, 0.3, 0.4, 0.6}, java.util.Arrays.copyOf(values(axis.dataSource.cache.minorValues), 5), 1e-9);
        assertEquals(List.of("0", "0.5", "1", "1.5", "2", "2.5", "3", "3.5", "4"), labels(axis));
    }

    @Test
    public void manualDeltasApplyOnceTicksAreNoLongerAutomatic() {
        NumericChart axis = new NumericChart(context);
        axis.setVisibleRange(new DoubleRange(0.0, 10.0));
        axis.clearDirty();
        axis.majorDelta.setValue(5.0);  // major delta
        axis.minorDelta.setValue(2.5);  // minor delta
        axis.updateTicks();
        assertArrayEquals(new double[]{0, 5, 10}, values(axis.dataSource.cache.majorValues), 1e-9);
        // A minor step of 2.5 within 0..10 gives 2.5, 5 and 7.5; 5 falls on a major tick and is
        // left out.
        assertArrayEquals(new double[]{2.5, 7.5}, values(axis.dataSource.cache.minorValues), 1e-9);

        axis.resetTickSettings();
        axis.updateTicks();
        // After the reset, automatic ticks return: 0..10 in steps of 1 gives 11 majors.
        assertEquals(11, axis.dataSource.cache.majorValues.size());
    }

    @Test
    public void logarithmicAxisGivesItsDecades() {
        LogarithmicChart axis = new LogarithmicChart(context);
        axis.setVisibleRange(new DoubleRange(1.0, 1000.0));
        axis.updateTicks();

        assertArrayEquals(new double[]{1, 10, 100, 1000}, values(axis.dataSource.cache.majorValues), 1e-9);
        // Labels use scientific notation with a signed exponent.
        assertEquals(List.of("1E+0", "1E+1", "1E+2", "1E+3"), labels(axis));
        assertEquals(24, axis.dataSource.cache.minorValues.size()); // 2..9 in each decade
    }

    @Test
    public void aValueMapsToAPixelAndBack() {
        NumericChart x = new NumericChart(context);
        x.isXAxis = true;
        x.setVisibleRange(new DoubleRange(10.0, 20.0));
        x.layoutAxis(200, 40);
        // Over 200 px for 10..20, the value 15 is halfway at 100 px, and pixel 100 maps back to
        // 15.
        assertEquals(100f, x.mapper.getCoordinate(15), 1e-4);
        assertEquals(15.0, (Double) x.getValueAt(100f), 1e-9);

        NumericChart y = new NumericChart(context);
        y.setVisibleRange(new DoubleRange(0.0, 100.0));
        y.layoutAxis(50, 40);
        assertEquals(50f, y.mapper.getCoordinate(0), 1e-4);   // a vertical axis grows upwards
        // With a height of 50 over 0..100, value 0 sits at the bottom pixel 50, and pixel 0 is the
        // top, which reads as 100.
        assertEquals(100.0, (Double) y.getValueAt(0f), 1e-9);

        LogarithmicChart log = new LogarithmicChart(context);
        log.isXAxis = true;
        log.setVisibleRange(new DoubleRange(1.0, 1000.0));
        log.layoutAxis(300, 40);
        // 300 px over three decades gives 100 px per decade. The value 100 is two decades up at
        // 200 px, and pixel 100 is one decade up, the value 10.
        assertEquals(200f, log.mapper.getCoordinate(100), 1e-3);
        assertEquals(10.0, (Double) log.getValueAt(100f), 1e-9);
    }
}
