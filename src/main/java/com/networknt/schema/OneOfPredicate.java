/*
 * Adapts OneOfValidator.c as a Predicate over JsonValidator, usable wherever such a predicate is
 * expected.
 */
package com.networknt.schema;

import java.util.function.Predicate;

public final class OneOfPredicate implements Predicate<JsonValidator> {
    @Override
    public final boolean test(final JsonValidator validator) {
        return OneOfValidator.c(validator);
    }
}
