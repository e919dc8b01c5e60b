package schema.functions;

import java.util.Objects;
import java.util.function.Predicate;

/**
 * True for any non-null String; a non-null argument of another type fails the cast with
 * ClassCastException.
 */
public final class NonNullStringPredicate implements Predicate {
    @Override // java.util.function.Predicate
    public final boolean test(Object object) {
        return Objects.nonNull((String) object);
    }
}
