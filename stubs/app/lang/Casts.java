package app.lang;

/**
 * Stand-in for the chart library's checked cast, under the name app/util uses: the value as the type, or null
 * where it is not of that type.
 */
public final class Casts {
    public static <T> T castOrNull(Class<T> type, Object value) {
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
