/*
 * Last-resort encoder that writes nothing and always throws EncodingException naming the value's
 * canonical class name.
 */
package app.json;

import encoding.Encoder;
import encoding.EncodingException;
import encoding.ValueWriter;

public final class FallbackEncoder implements Encoder<Object> {
    @Override
    public final void encode(Object obj, ValueWriter writer) {
        var cls = obj.getClass();
        throw new EncodingException("Couldn't find encoder for type " + cls.getCanonicalName());
    }
}
