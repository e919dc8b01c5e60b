// Stand-in for the chart library's argument and cast checks (an internal helper of the commercial
// chart AAR; the project's files call it under several names, joined here as checks.Guard).
package checks;

import java.util.Date;

public final class Guard {

    private Guard() {
    }

    /** Throws when the condition does not hold. */
    public static void check(String message, boolean condition) {
        if (!condition) throw new IllegalArgumentException(message);
    }

    public static <T> T checkNotNull(String name, T value) {
        if (value == null) throw new IllegalArgumentException(name + " must not be null");
        return value;
    }

    /** Throws when a double is NaN or infinite. */
    public static void checkDouble(double value) {
        if (!isFinite(value)) throw new IllegalArgumentException("Value " + value + " is not a finite number");
    }

    public static boolean isFinite(double value) {
        return !Double.isNaN(value) && !Double.isInfinite(value);
    }

    /** A value is defined when it is not null and, for numbers, finite. */
    public static boolean isDefined(Comparable value) {
        if (value instanceof Number) return isFinite(((Number) value).doubleValue());
        return value != null;
    }

    public static boolean isNotNull(Date value) {
        return value != null;
    }

    public static double toDouble(Comparable value) {
        if (value instanceof Number) return ((Number) value).doubleValue();
        if (value instanceof Date) return ((Date) value).getTime();
        throw new IllegalArgumentException("Can't convert " + value + " to double");
    }

    /** The value as the given type, or null when it is not one. */
    @SuppressWarnings("unchecked")
    public static <T> T castIfInstance(Class<?> type, Object value) {
        return type.isInstance(value) ? (T) value : null;
    }

    /** The value as the given type; throws when it is not one. */
    public static <T> T cast(Class<T> type, Object value) {
        return type.cast(value);
    }

    /** The value as the given type; throws with the message when it is not one. */
    public static <T> T requireInstance(Class<T> type, Object value, String message) {
        if (!type.isInstance(value)) throw new ClassCastException(String.format(message, type.getSimpleName()));
        return type.cast(value);
    }
}
