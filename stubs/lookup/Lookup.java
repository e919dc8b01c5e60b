// Stand-in for the chart library's lookup of an object's facet by type (an internal helper of the
// commercial chart AAR).
package lookup;

public final class Lookup {

    private Lookup() {
    }

    /** The object as the given type, or null when it is not one. */
    public static <T> T find(Class<T> type, Object source) {
        return type.isInstance(source) ? type.cast(source) : null;
    }

    /** The object as the given type; throws when it is not one. */
    public static <T> T findOrThrow(Class<T> type, Object source) {
        T found = find(type, source);
        if (found == null) throw new UnsupportedOperationException(source + " is not a " + type.getSimpleName());
        return found;
    }
}
