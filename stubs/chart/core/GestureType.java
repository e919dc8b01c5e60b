// Stand-in for the chart library's ExecuteOn (commercial AAR; the project's files name it
// chart.core.GestureType): the gesture that triggers a modifier.
package chart.core;

public enum GestureType {
    SingleTap, DoubleTap, LongPress, Fling
}
