/*
 * Maps a value to another value of the same type T.
 */
package app.device;

public interface Transformer<T> {
    T transform(T v);
}
