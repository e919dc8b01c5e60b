/*
 * Exposes PathType.i as a BiFunction that takes a parent location string and an Integer index and
 * returns the resulting String.
 */
package com.networknt.schema;

import java.util.function.BiFunction;

public final class IndexedPathFunction implements BiFunction<String, Integer, String> {

    public IndexedPathFunction() {
    }

    @Override
    public final String apply(final String parentLocation, final Integer index) {
        return PathType.i(parentLocation, index);
    }
}
