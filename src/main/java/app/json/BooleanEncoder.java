/*
 * Writes a Boolean as a bare JSON boolean through ScalarWriter; any other type fails the cast.
 */
package app.json;

import java.io.IOException;

import encoding.ScalarEncoder;
import encoding.ScalarWriter;

public final class BooleanEncoder implements ScalarEncoder<Object> {
    @Override
    public final void encode(Object obj, ScalarWriter writer) throws IOException {
        final var value = (Boolean) obj;
        writer.writeBoolean(value);
    }
}
