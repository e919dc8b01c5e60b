/*
 * Writes a String as a bare JSON string through ScalarWriter; any other type fails the cast.
 */
package app.json;

import java.io.IOException;

import encoding.ScalarEncoder;
import encoding.ScalarWriter;

public final class StringEncoder implements ScalarEncoder<Object> {
    @Override
    public final void encode(Object obj, ScalarWriter writer) throws IOException {
        final var value = (String) obj;
        writer.writeString(value);
    }
}
