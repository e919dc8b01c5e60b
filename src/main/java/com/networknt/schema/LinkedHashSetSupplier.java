/*
 * Supplies a new, empty LinkedHashSet of JsonNodePath on every call, so each caller gets its own
 * insertion-ordered set.
 */
package com.networknt.schema;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.function.Supplier;

public final class LinkedHashSetSupplier implements Supplier<Set<JsonNodePath>> {
    @Override
    public final Set<JsonNodePath> get() {
        return new LinkedHashSet<>();
    }
}
