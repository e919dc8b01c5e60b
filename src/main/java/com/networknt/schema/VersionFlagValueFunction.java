/*
 * Maps a SpecVersion.VersionFlag to its getVersionFlagValue result, typed as Object, wherever a
 * Function is required.
 */
package com.networknt.schema;

import java.util.function.Function;

public final class VersionFlagValueFunction implements Function<SpecVersion.VersionFlag, Object> {

    public VersionFlagValueFunction() {
    }

    @Override
    public final Object apply(final SpecVersion.VersionFlag flag) {
        return flag.getVersionFlagValue();
    }
}
