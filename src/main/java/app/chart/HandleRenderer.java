package app.chart;

import android.graphics.Canvas;

/**
 * <p>
 * Draws a handle at a given position and tests whether a point lies on it.
 * </p>
 */
public interface HandleRenderer {
    /**
     * Determines whether a point lies within this handle’s area.
     *
     * @param px the x-coordinate of the point to test
     * @param py the y-coordinate of the point to test
     * @param hx the handle center x-coordinate
     * @param hy the handle center y-coordinate
     * @return {@code true} if the point lies within the handle’s region; {@code false} otherwise
     */
    boolean containsPoint(float px, float py, float hx, float hy);

    /**
     * hx and hy are the same centre that containsPoint takes, so drawing and hit testing line up
     * only if both get identical values.
     */
    void draw(final Canvas canvas, final float hx, final float hy);
}
