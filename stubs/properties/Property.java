// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

import java.util.Objects;

public class Property<T> {

    private final ChangeHandler handler;
    public T value;
    /** True until a value is set from outside, so a default may still be replaced. */
    public boolean hasDefaultValue = true;

    public Property(ChangeHandler handler) {
        this(handler, null);
    }

    public Property(ChangeHandler handler, T value) {
        this.handler = handler;
        this.value = value;
    }

    /** Stores the value and tells the owner when it differs from the current one. */
    public void setValue(T newValue) {
        hasDefaultValue = false;
        if (Objects.equals(value, newValue)) return;
        value = newValue;
        handler.handleChange();
    }

    /** Replaces the value only while it is still the default. */
    public void setDefaultFormat(T newValue) {
        if (hasDefaultValue) {
            value = newValue;
            handler.handleChange();
        }
    }

    public void setFormat(T newValue) {
        setValue(newValue);
    }
}
