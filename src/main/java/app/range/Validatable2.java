/*
 * Validity and emptiness checks for implementing types to supply.
 */
package app.range;

public interface Validatable2 {

    boolean isValid();

    boolean isEmpty();
}
