package app.chart;

/**
 * Represents a component that can claim touch input.
 *
 * <p>
 * {@link TextEditor} looks up a {@link TouchConsumer} from its services; if it
 * returns {@code true} from {@link #consumesTouch()}, the editor treats touch
 * events as handled.
 * </p>
 */
public interface TouchConsumer {
    /**
     * Indicates whether this component wants to consume touch events.
     *
     * @return {@code true} if touch events should be consumed;
     * {@code false} otherwise.
     */
    boolean consumesTouch();
}
