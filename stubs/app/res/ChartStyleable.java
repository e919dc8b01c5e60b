// Stand-in for the chart library's theme attribute array (its R.styleable, part of the commercial
// AAR's resources): the attributes declared in res/values/chart_theme.xml, in index order.
package app.res;

import io.valmerix.InfraSoundRecorder.R;

public final class ChartStyleable {

    public static final int[] ATTRS = R.styleable.ChartTheme;

    private ChartStyleable() {
    }
}
