// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public class BooleanProperty {

    /** Told of the new value. */
    public interface Listener {
        void onPropertyChanged(boolean newValue);
    }

    private final ChangeHandler handler;
    private Listener listener;
    public boolean value;

    public BooleanProperty(ChangeHandler handler) {
        this(handler, false);
    }

    public BooleanProperty(boolean value) {
        this((ChangeHandler) null, value);
    }

    public BooleanProperty(Listener listener, boolean value) {
        this((ChangeHandler) null, value);
        this.listener = listener;
    }

    public BooleanProperty(ChangeHandler handler, boolean value) {
        this.handler = handler;
        this.value = value;
    }

    public void setValue(boolean newValue) {
        if (value == newValue) return;
        value = newValue;
        if (handler != null) handler.handleChange();
        if (listener != null) listener.onPropertyChanged(newValue);
    }
}
