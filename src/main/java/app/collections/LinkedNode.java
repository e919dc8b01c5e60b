/*
 * Node contract for LinkedDeque: each element stores its own neighbour links.
 */
package app.collections;

public interface LinkedNode<T extends LinkedNode<T>> {
  void setNext(final T node);

  void setPrev(final T node);

  T getPrev();

  T getNext();
}
