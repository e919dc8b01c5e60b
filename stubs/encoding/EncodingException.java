package encoding;

/**
 * Stand-in for the EncodingException of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it.
 */
public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }

    public EncodingException(String message, Exception cause) {
        super(message, cause);
    }
}
