/*
 * Predicate switched on kind: 0 is true for any non-null ResourceBundle, and any other kind checks
 * a String with DateTimeFormat.JavaTimeOffsetDateTime.isValid.
 */
package schema.functions;

import com.networknt.schema.format.DateTimeFormat;

import java.util.Objects;
import java.util.ResourceBundle;
import java.util.function.Predicate;

public final class ValidationPredicate implements Predicate {
    public final int kind;

    public ValidationPredicate(int kind) {
        this.kind = kind;
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object object) {
        switch (kind) {
            case 0:
                // A null passes the cast, so only null yields false in this mode.
                return Objects.nonNull((ResourceBundle) object);
            default:
                return DateTimeFormat.JavaTimeOffsetDateTime.isValid((String) object);
        }
    }
}
