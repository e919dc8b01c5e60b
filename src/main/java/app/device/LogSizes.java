/*
 * Counts a line's default-charset bytes plus one newline; for example, abc gives 4.
 */
package app.device;

public final class LogSizes {

    public static final int newlineSize = "\n".getBytes().length;

    public static int byteSize(String entry) {
        return entry.getBytes().length + newlineSize;
    }

}
