package encoding;

import java.io.IOException;

/**
 * Stand-in for the ValueEncoderContext of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it.
 */
public interface ScalarWriter {
    ScalarWriter writeString(String value) throws IOException;

    ScalarWriter writeBoolean(boolean value) throws IOException;
}
