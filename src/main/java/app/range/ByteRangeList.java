/*
 * List of Byte range values that can also export them as a primitive byte array.
 */
package app.range;

public interface ByteRangeList extends RangeList<Byte> {
    byte[] toByteArray();
}
