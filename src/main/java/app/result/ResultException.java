package app.result;

import com.fasterxml.jackson.core.JsonParser;

/**
 * {@code ResultException} is a {@link BaseResultException} raised for a
 * {@link s0.k_2}.
 *
 * <p>
 * When constructed with a non-null {@code k_2}, the {@code s0.i_2} value passed
 * to the superclass is taken from {@code result.o()}; otherwise it is
 * {@code null}.
 * </p>
 */
public final class ResultException extends BaseResultException {

    /**
     * Creates a new {@code ResultException}.
     *
     * @param result  the object this exception was raised for; may be
     *                {@code null}
     * @param message the detail message
     */
    public ResultException(JsonParser result, String message) {
        // A null result is allowed. The i_2 argument is then null instead of the result of o(),
        // and no method is called on it.
        super(result, message, (result == null) ? null : result.currentLocation(), null);
    }
}
