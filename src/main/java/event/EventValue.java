/*
 * Concrete Event holding its four parts in public final fields, with value equality that works
 * against any Event implementation. Equality and hashing cover the same four fields, so equal
 * events always hash alike.
 */
package event;

import payload.Payload;

public final class EventValue<T> extends Event<T> {
    public final Integer code;
    public final T payload;
    public final Priority priority;
    public final ProductData productData;

    /**
     * Every instance built here has a null code and DEFAULT priority; the payload is cast to T
     * unchecked, so a wrong T surfaces only where payload() is used.
     */
    public EventValue(Payload payload, ProductDataValue productDataValue) {
        Priority priority = Priority.DEFAULT;
        this.code = null;
        this.payload = (T) payload;
        this.priority = priority;
        this.productData = productDataValue;
    }

    @Override // event.Event
    public final Integer code() {
        return this.code;
    }

    @Override // event.Event
    public final T payload() {
        return this.payload;
    }

    @Override // event.Event
    public final Priority priority() {
        return this.priority;
    }

    @Override // event.Event
    public final ProductData productData() {
        return this.productData;
    }

    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Compares with any Event, not just EventValue, reading the other side through its
        // accessors.
        if (!(other instanceof Event)) {
            return false;
        }
        Event event = (Event) other;
        Integer code = this.code;
        // Code and product data may be null and are compared null-safely, but payload and priority
        // are dereferenced directly, so both must be non-null here.
        if (code != null ? code.equals(event.code()) : event.code() == null) {
            if (this.payload.equals(event.payload()) && this.priority.equals(event.priority())) {
                ProductData productData = this.productData;
                if (productData == null) {
                    if (event.productData() == null) {
                        return true;
                    }
                } else if (productData.equals(event.productData())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final int hashCode() {
        Integer code = this.code;
        int hashCode = code == null ? 0 : code.hashCode();
        ProductData productData = this.productData;
        // Folds code (0 when null), payload and priority in that order, each step XOR then
        // multiply by 1000003, then XORs in the product data hash (0 when null) last.
        return (productData != null ? productData.hashCode() : 0) ^ ((((((hashCode ^ 1000003) * 1000003) ^ this.payload.hashCode()) * 1000003) ^ this.priority.hashCode()) * 1000003);
    }

    public final String toString() {
        return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + ", productData=" + this.productData + "}";
    }
}
