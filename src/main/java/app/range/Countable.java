/*
 * Anything that can report an int count of its elements through size.
 */
package app.range;

public interface Countable {
    int size();
}
