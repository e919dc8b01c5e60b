package encoding;

/**
 * Stand-in for the ValueEncoder of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it: writes a value as one scalar.
 */
public interface ScalarEncoder<T> extends BaseEncoder<T, ScalarWriter> {
}
