// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public class IntProperty {

    private final ChangeHandler handler;
    public int value;
    public boolean hasDefaultValue = true;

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
        handler.handleChange();
    }
}
