/*
 * Generic interface with a key type parameter and no methods.
 */
package app.device;

public interface KeyedCollection<K> {

}
