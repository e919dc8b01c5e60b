package app.chart;

import android.graphics.Canvas;

/**
 * <p>
 * Interface representing a drawable shape with basic drag handling
 * functionality: resetting state, checking touch hits, handling dragging
 * interactions, and rendering itself within a given {@link Canvas Canvas}.
 * </p>
 */
public interface AnnotationShape {
    /**
     * Resets internal state.
     */
    void reset();

    /**
     * Determines whether this shape should respond to a touch event
     * at the given coordinates.
     *
     * @param x the X-coordinate of the touch event
     * @param y the Y-coordinate of the touch event
     * @return {@code true} if the shape should handle this touch; {@code false}
     * otherwise
     */
    boolean hitTest(float x, float y);

    /**
     * Handles a drag interaction with this shape.
     *
     * @param x       the current X-coordinate of the touch event
     * @param y       the current Y-coordinate of the touch event
     * @param surface the adorner layer on which the shape is being dragged
     * @return {@code true} if the drag was handled; {@code false} otherwise
     */
    boolean onDrag(float x, float y, AdornerLayer surface);

    /**
     * Draws the shape on the provided {@link Canvas Canvas}.
     *
     * @param canvas the canvas to draw onto
     */
    void draw(Canvas canvas);
}
