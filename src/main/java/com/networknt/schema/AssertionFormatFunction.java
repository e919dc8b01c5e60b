/*
 * Wraps OutputUnitData.formatAssertion as a Function, so it can be passed wherever a mapping from
 * ValidationMessage to Object is expected.
 */
package com.networknt.schema;

import com.networknt.schema.output.OutputUnitData;

import java.util.function.Function;

public final class AssertionFormatFunction implements Function<ValidationMessage, Object> {

    public AssertionFormatFunction() {
    }

    @Override
    public final Object apply(final ValidationMessage message) {
        return OutputUnitData.formatAssertion(message);
    }
}
