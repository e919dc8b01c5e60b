// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public class IntProperty {

    /** Told of the new value. */
    public interface Listener {
        void onPropertyChanged(int newValue);
    }

    private final ChangeHandler handler;
    private Listener listener;
    public int value;
    public boolean hasDefaultValue = true;

    public IntProperty(Listener listener) {
        this((ChangeHandler) null, 0);
        this.listener = listener;
    }

    public IntProperty(ChangeHandler handler, int value) {
        this.handler = handler;
        this.value = value;
    }

    public void setValue(int newValue) {
        hasDefaultValue = false;
        if (value == newValue) return;
        int old = value;
        value = newValue;
        notifyChanged(old, newValue);
    }

    public void notifyChanged(int oldValue, int newValue) {
        if (handler != null) handler.handleChange();
        if (listener != null) listener.onPropertyChanged(newValue);
    }
}
