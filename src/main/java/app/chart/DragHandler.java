package app.chart;

/**
 * <p>
 * A callback interface for handling the lifecycle of a drag interaction.
 * </p>
 */
public interface DragHandler {
    /**
     * Called when a drag interaction begins.
     */
    void onDown();

    /**
     * Called while the drag is in progress.
     *
     * @param currentX current X-coordinate of the drag
     * @param currentY current Y-coordinate of the drag
     */
    void onMove(final float currentX, final float currentY);

    /**
     * Called when the drag ends.
     */
    void onUp();
}
