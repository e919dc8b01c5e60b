/*
 * Adapts ValidationMessageHandler.a as a BiConsumer that receives a ValidationMessage with a
 * Boolean flag and forwards both unchanged.
 */
package com.networknt.schema;

import java.util.function.BiConsumer;

public final class ValidationMessageFlagConsumer implements BiConsumer<ValidationMessage, Boolean> {

    public ValidationMessageFlagConsumer() {
    }

    @Override
    public final void accept(final ValidationMessage message, final Boolean flag) {
        ValidationMessageHandler.a(message, flag);
    }
}
