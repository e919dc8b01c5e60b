/*
 * Exposes PathType.e as a BiFunction that takes a parent path and an Integer index and returns a
 * String.
 */
package com.networknt.schema;

import java.util.function.BiFunction;

public final class PathIndexFunction implements BiFunction<String, Integer, String> {

    public PathIndexFunction() {
    }

    @Override
    public final String apply(final String parentPath, final Integer index) {
        return PathType.e(parentPath, index);
    }
}
