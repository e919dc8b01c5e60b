/*
 * Holds two process-wide static objects: a UTF-8 decoder that reports malformed input instead of
 * replacing it, and one shared Codec instance.
 */
package charset;

import codec.Codec;

import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public abstract class Utf8Support {
    public static final CharsetDecoder utf8Decoder = StandardCharsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT);
    // Shared instance
    public static final Codec defaultInstance = new Codec();
}
