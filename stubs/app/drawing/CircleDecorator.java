// Stand-in for one of the chart library's gradient brush styles (commercial AAR); only the
// project's GL renderer tests for it and the app never makes one.
package app.drawing;

public abstract class CircleDecorator extends PaintDecorator {
}
