/*
 * Abstract AutoValue-style holder of a single Integer product id.
 */
package event;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class ProductData {
    public abstract Integer productId();
}
