package app.result;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;

/**
 * {@code BaseResultException} is an {@link s0.m_2} that keeps a reference to
 * the {@link s0.k_2} it was raised for, which {@link #c()} returns.
 */
public abstract class BaseResultException extends JsonProcessingException {
    // The object this exception was raised for. Marked `transient` so that Java’s
    // default serialization won’t try to serialize it if this exception is ever
    // written to an ObjectOutputStream.
    public final transient JsonParser result;

    /**
     * Constructs a new {@code BaseResultException}.
     *
     * @param result     the {@link s0.k_2} this exception was raised for; may be
     *                   {@code null}
     * @param msg        the detail message passed to the superclass constructor;
     *                   may be {@code null}
     * @param cause      the {@link s0.i_2} value passed to the superclass
     * @param suppressed the exception passed to the superclass
     */
    public BaseResultException(JsonParser result,
            String msg,
            JsonLocation cause,
            RuntimeException suppressed) {
        // The superclass receives only the message, the i_2 value and the exception. The result is
        // kept only in this class.
        super(msg, cause, suppressed);
        this.result = result;
    }

    /**
     * Returns the wrapped {@link s0.k_2}, as given by {@link #getResult()}.
     *
     * @return the wrapped {@link s0.k_2}; may be {@code null}
     */
    @Override
    public Object getProcessor() {
        // c() goes through getResult(), so a subclass that overrides getResult() also changes what
        // c() returns.
        return getResult();
    }

    /**
     * Because the field is transient, a deserialized instance returns null here even if it was
     * built with a result.
     */
    public JsonParser getResult() {
        return result;
    }
}
