package app.device;

import java.nio.charset.Charset;

/**
 * Shared UTF-8 Charset constant, resolved once when the class loads.
 */
public final class Utf8 {

    public static final Charset utf8 = Charset.forName("UTF-8");

}
