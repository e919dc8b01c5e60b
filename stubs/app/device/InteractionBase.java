package app.device;

/**
 * Stand-in for the remote-logging SDK's base of the UI-event trackers: a tracker logs what the user does with
 * a view through the manager.
 */
public abstract class InteractionBase implements SliderBinder {
    public LogClient client;
    public final boolean enabled;

    public InteractionBase(LogClient client, boolean enabled) {
        this.client = client;
        this.enabled = enabled;
    }

    public void logInteraction(String message) {
        LogClient target = client;
        if (enabled && target != null) {
            target.log("UI", AppLogger.INFO, message);
        }
    }
}
