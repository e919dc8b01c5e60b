// Stand-in for the chart library's chart event (commercial AAR): what a chart part hands to the
// event sinks of the parts it holds.
package events;

public class ChartEvent {
}
