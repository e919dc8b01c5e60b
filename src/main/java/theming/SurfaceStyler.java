package theming;

import android.graphics.Color;

import com.scichart.charting.visuals.SciChartSurface;

/** The graph screen's look of a chart surface: its dark theme on a black background. */
public final class SurfaceStyler {

    public void apply(SciChartSurface surface) {
        surface.setBackgroundColor(Color.BLACK);
        surface.applyTheme(io.valmerix.InfraSoundRecorder.R.style.ChartThemeDark);
    }
}
