package encoding;

import java.io.IOException;

/**
 * Stand-in for the Encoder of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it: writes a value through a context.
 */
public interface BaseEncoder<T, C> {
    void encode(T value, C context) throws IOException;
}
