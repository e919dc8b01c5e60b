package app.chart;

import android.graphics.Canvas;
import android.graphics.Path;

/**
 * {@link PathRenderer} defines the contract for drawing a {@link Path} onto an
 * Android {@link Canvas}. Implementations decide which paint and styling to
 * use.
 *
 * @see Canvas
 * @see Path
 */
public interface PathRenderer {

    /**
     * Draws the provided {@link Path} on the given {@link Canvas}, using whatever
     * paint and styling the implementation defines.
     *
     * @param canvas The {@link Canvas} onto which the path will be drawn.
     * @param path   The {@link Path} to draw.
     */
    void draw(Canvas canvas, Path path);
}
