// Stand-in for the chart library's texture brush style (commercial AAR); the project's Canvas
// renderer only tests for it and the app never makes one.
package app.drawing;

public abstract class TextureBrushStyle extends PaintDecorator {
}
