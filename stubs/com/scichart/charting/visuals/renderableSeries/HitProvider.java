// Stand-in for the chart library's hit-test provider of a renderable series (commercial AAR): the app's
// charts have no tooltips or cursors, so it only belongs to the series.
package com.scichart.charting.visuals.renderableSeries;

public class HitProvider {
}
