/*
 * Abstract AutoValue-style description of an event carrying a code, a typed payload, a priority
 * and product data.
 */
package event;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class Event<T> {
    public abstract Integer code();

    public abstract T payload();

    public abstract Priority priority();

    public abstract ProductData productData();
}
