// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

public class FloatProperty {

    private final ChangeHandler handler;
    public float value;

    public FloatProperty(ChangeHandler handler, float value) {
        this.handler = handler;
        this.value = value;
    }

    public void setValue(float newValue) {
        if (value == newValue) return;
        value = newValue;
        handler.handleChange();
    }
}
