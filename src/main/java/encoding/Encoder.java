/*
 * Encoder whose target is a ValueWriter, fixing BaseEncoder's second type argument.
 */
package encoding;

public interface Encoder<T> extends BaseEncoder<T, ValueWriter> {
}
