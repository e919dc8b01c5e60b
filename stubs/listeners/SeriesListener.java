// Stand-in for the chart library's data-series observer (commercial AAR): told when a series'
// data changes.
package listeners;

public interface SeriesListener {
    void onSeriesChanged();
}
