/*
 * Single-method callback that receives chart events one at a time.
 */
package chart.ui;

public interface ChartEventSink {
	void handleEvent(events.ChartEvent item);
}
