package config;

import encoding.Encoder;

/**
 * Stand-in for the EncoderConfig of firebase-encoders (served only from Google's repository), named as the project's copy of it
 * (encoding.Encoder, encoding.ValueWriter) names it: where encoders are registered by class.
 */
public interface EncoderRegistry<T> {
    EncoderRegistry<T> registerEncoder(Class<?> type, Encoder<?> encoder);
}
