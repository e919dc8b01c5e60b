// Stand-in for the chart library's gesture state (commercial AAR): whether the user is touching
// the chart.
package gesture;

public enum GestureState {
    INTERACTED, NOT_INTERACTED
}
