// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public class BooleanProperty {

    private final ChangeHandler handler;
    public boolean value;

    public BooleanProperty(ChangeHandler handler) {
        this(handler, false);
    }

    public BooleanProperty(ChangeHandler handler, boolean value) {
        this.handler = handler;
        this.value = value;
    }

    public void setValue(boolean newValue) {
        if (value == newValue) return;
        value = newValue;
        handler.handleChange();
    }
}
