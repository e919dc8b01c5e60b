/*
 * Reports a configuration failure with a message, an optional cause and, when the failure comes
 * from JSON schema checking, the set of networknt ValidationMessage results.
 */
package io.valmerix.config;

import com.networknt.schema.ValidationMessage;

import java.util.Set;

public class ConfigException extends Exception {
    /**
     * Null when the exception is built through either of the two shorter constructors.
     */
    public Set<ValidationMessage> validationMessages;

    public ConfigException(String message, Throwable cause, Set<ValidationMessage> validationMessages) {
        super(message, cause);
        this.validationMessages = validationMessages;
    }

    public ConfigException(String message, Throwable cause) {
        // Both shorter constructors pass to the full one, with null for whatever is missing.
        this(message, cause, null);
    }

    public ConfigException(String message) {
        this(message, null, null);
    }
}
