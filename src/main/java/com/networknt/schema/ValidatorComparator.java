/*
 * Orders JsonValidator objects by delegating to JsonSchema.f. Passing anything that is not a
 * JsonValidator throws ClassCastException.
 */
package com.networknt.schema;

import java.util.Comparator;

public final class ValidatorComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        return JsonSchema.f((JsonValidator) first, (JsonValidator) second);
    }
}
