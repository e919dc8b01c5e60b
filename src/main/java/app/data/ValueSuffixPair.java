package app.data;

import java.util.List;

import org.json.JSONObject;

/**
 * Describes value and suffix which come along with this value
 */
public final class ValueSuffixPair {
    public Object value;
    public final Object suffix;

    /**
     * Creates a new ValueSuffixPair
     *
     * @param value the item value
     * @param suffix the item suffix
     */
    public ValueSuffixPair(List value, List suffix) {
        this.value = value;
        this.suffix = suffix;
    }

    public ValueSuffixPair(JSONObject suffix) {
        this.suffix = suffix;
    }

    /**
     * Rejects a null suffix with a NullPointerException; value may be null.
     */
    public ValueSuffixPair(String value, String suffix) {
        if (suffix == null) {
            throw new NullPointerException("Suffix must be provided.");
        }
        this.value = value;
        this.suffix = suffix;
    }

    /**
     * Requires value to hold a List; a null value throws NullPointerException.
     */
    public boolean hasItems() {
        return !((List) value).isEmpty();
    }
}
