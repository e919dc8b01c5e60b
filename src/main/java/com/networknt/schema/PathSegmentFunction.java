/*
 * Exposes PathType.b as a BiFunction that takes a parent location and a name string and returns
 * the resulting String.
 */
package com.networknt.schema;

import java.util.function.BiFunction;

public final class PathSegmentFunction implements BiFunction<String, String, String> {

    public PathSegmentFunction() {
    }

    @Override
    public final String apply(final String parentLocation, final String name) {
        return PathType.b(parentLocation, name);
    }
}
