/*
 * A single Predicate class whose behaviour depends on a variant fixed at construction: it tests
 * either a String or a JsonNodeAnnotation by delegating to a static method elsewhere.
 */
package com.networknt.schema;

import com.networknt.schema.annotation.JsonNodeAnnotation;

import java.util.function.Predicate;

public final class MultiPredicate implements Predicate<Object> {
    public final int variant;

    public MultiPredicate(int i) {
        this.variant = i;
    }

    @Override
    public final boolean test(Object obj) {
        // Variant 0 casts the argument to String and every other variant casts it to
        // JsonNodeAnnotation. Passing the other type raises ClassCastException.
        return variant == 0 ? ExecutionConfig.a((String) obj)
                : UnevaluatedPropertiesValidator.f((JsonNodeAnnotation) obj);
    }
}
