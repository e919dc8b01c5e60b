// Stand-in for the chart library's smart properties (com.scichart.core.framework.SmartProperty family,
// commercial AAR; the project's files name them properties.*): a value that tells its owner when it
// changes.
package properties;

import java.util.Objects;

public class Property<T> {

    /** Told of the old and the new value. */
    public interface ValueListener {
        void onPropertyChanged(Object oldValue, Object newValue);
    }

    private final ChangeHandler handler;
    private final ValueListener listener;
    public T value;
    /** True until a value is set from outside, so a default may still be replaced. */
    public boolean hasDefaultValue = true;

    public Property(ChangeHandler handler) {
        this(handler, null);
    }

    public Property(ChangeHandler handler, T value) {
        this.handler = handler;
        this.listener = null;
        this.value = value;
    }

    public Property(ValueListener listener) {
        this(listener, null);
    }

    public Property(ValueListener listener, T value) {
        this.handler = null;
        this.listener = listener;
        this.value = value;
    }

    private void notifyChanged(T oldValue) {
        if (handler != null) handler.handleChange();
        if (listener != null) listener.onPropertyChanged(oldValue, value);
    }

    /** Sets the value only while it is still the default, so a value set from outside wins. */
    public void setWeakValue(T newValue) {
        if (hasDefaultValue && !Objects.equals(value, newValue)) {
            T old = value;
            value = newValue;
            notifyChanged(old);
        }
    }

    /** Stores the value and tells the owner when it differs from the current one. */
    public void setValue(T newValue) {
        hasDefaultValue = false;
        if (Objects.equals(value, newValue)) return;
        T old = value;
        value = newValue;
        notifyChanged(old);
    }

    /** Replaces the value only while it is still the default. */
    public void setDefaultFormat(T newValue) {
        if (hasDefaultValue) {
            T old = value;
            value = newValue;
            notifyChanged(old);
        }
    }

    public void setFormat(T newValue) {
        setValue(newValue);
    }
}
