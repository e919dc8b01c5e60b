/*
 * Exposes PathType.k as a BiFunction that takes a parent path and a name string and returns a
 * String.
 */
package com.networknt.schema;

import java.util.function.BiFunction;

public final class PathCombineFunction implements BiFunction<String, String, String> {

    public PathCombineFunction() {
    }

    @Override
    public final String apply(final String parentPath, final String name) {
        return PathType.k(parentPath, name);
    }
}
