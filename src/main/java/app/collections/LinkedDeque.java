/*
 * Keeps elements in a doubly linked deque whose links live in the elements themselves, which
 * implement LinkedNode, so no wrapper nodes exist. head and tail are the only state, and size is
 * recounted by walking next links. Membership is read from a node's own links through isLinked, so
 * contains and remove(Object) need no scan, and offer and add can refuse a node that is already
 * linked. Removal nulls the removed node's links so it can be inserted again. ForwardIterator and
 * ReverseIterator walk from head or from tail.
 */
package app.collections;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Deque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class LinkedDeque<E extends LinkedNode<E>> extends AbstractCollection<E> implements Deque<E> {
  public E head;

  public E tail;

  public LinkedDeque() {
  }

  @Override
  public final E pollFirst() {
    E e = null;
    if (!isEmpty()) {
      e = head;
      final E next = e.getNext();
      // Clearing the removed node's next link makes isLinked report it as free, so it can be
      // offered again.
      e.setNext(null);
      head = (E) next;
      if (next == null) {
        tail = null;
      } else {
        // The new head drops its back link to the removed node, keeping the rule that head's prev
        // is null.
        next.setPrev(null);
      }
    }
    return e;
  }

  @Override
  public final E pollLast() {
    E e = null;
    if (!isEmpty()) {
      e = tail;
      final E prev = e.getPrev();
      e.setPrev(null);
      tail = (E) prev;
      // Removing the only node empties both ends.
      if (prev == null) {
        head = null;
      } else {
        prev.setNext(null);
      }
    }
    return e;
  }

  @Override
  public final E remove() {
    requireNonEmpty();
    return pollFirst();
  }

  @Override
  public final E removeFirst() {
    requireNonEmpty();
    return pollFirst();
  }

  @Override
  public final E removeLast() {
    // Throws NoSuchElementException when empty, then unlinks the tail exactly as pollLast does.
    requireNonEmpty();
    E last;
    if (!isEmpty()) {
      last = tail;
      final E prev = last.getPrev();
      last.setPrev(null);
      tail = (E) prev;
      if (prev == null) {
        head = null;
      } else {
        prev.setNext(null);
      }
      return last;
    }
    return null;
  }

  public final void requireNonEmpty() {
    if (isEmpty()) {
      throw new NoSuchElementException();
    }
  }

  @Override
  public final boolean remove(Object o) {
    // Anything that is not a LinkedNode, null included, is answered with false.
    if (o instanceof LinkedNode) {
      final E node = (E) o;
      if (!isLinked(node)) {
        return false;
      }
      final E prev = node.getPrev();
      final E next = node.getNext();
      // When the node is head its prev is already null, so only head moves; otherwise the
      // predecessor is linked past it.
      if (prev == null) {
        head = (E) next;
      } else {
        prev.setNext(next);
        node.setPrev(null);
      }
      // The same rule at the other end: a tail node only moves tail back, an inner node has its
      // successor relinked.
      if (next == null) {
        tail = (E) prev;
      } else {
        next.setPrev(prev);
        node.setNext(null);
      }
      return true;
    }
    return false;
  }

  @Override
  public final boolean removeFirstOccurrence(Object o) {
    // A node can be linked at most once, so its first and last occurrence are the same node.
    return remove(o);
  }

  @Override
  public final boolean removeLastOccurrence(Object o) {
    return remove(o);
  }

  @Override
  public final E element() {
    requireNonEmpty();
    return (E) head;
  }

  @Override
  public final E getFirst() {
    requireNonEmpty();
    return (E) head;
  }

  @Override
  public final E getLast() {
    requireNonEmpty();
    return (E) tail;
  }

  @Override
  public final E poll() {
    return pollFirst();
  }

  @Override
  public final E peek() {
    return peekFirst();
  }

  @Override
  public final E peekFirst() {
    return head;
  }

  @Override
  public final E peekLast() {
    return tail;
  }

  @Override
  public final boolean offerFirst(E e) {
    // An unlinked node has null prev and next, so only its new next link needs setting here.
    if (isLinked(e)) {
      return false;
    }
    final E head = this.head;
    this.head = e;
    if (head == null) {
      tail = e;
    } else {
      head.setPrev(e);
      e.setNext(head);
    }
    return true;
  }

  @Override
  public final void addFirst(E e) {
    if (isLinked(e)) {
      throw new IllegalArgumentException();
    }
    final E head = this.head;
    this.head = e;
    if (head == null) {
      tail = e;
    } else {
      head.setPrev(e);
      e.setNext(head);
    }
  }

  @Override
  public final boolean offerLast(E e) {
    if (isLinked(e)) {
      return false;
    }
    final E t = tail;
    tail = e;
    if (t == null) {
      head = e;
    } else {
      t.setNext(e);
      e.setPrev(t);
    }
    return true;
  }

  @Override
  public final void addLast(E e) {
    // A node that is already linked is reported by exception here instead of offerLast's false.
    if (!offerLast(e)) {
      throw new IllegalArgumentException();
    }
  }

  @Override
  public final void clear() {
    LinkedNode next;
    // Every node's links are nulled, not just head and tail, so isLinked afterwards reports them
    // as free.
    for (LinkedNode e = head; e != null; e = next) {
      next = e.getNext();
      e.setPrev(null);
      e.setNext(null);
    }
    tail = null;
    head = null;
  }

  @Override
  public final boolean contains(Object o) {
    return o instanceof LinkedNode && isLinked((LinkedNode<?>) o);
  }

  // A node belongs to the deque when it has a neighbour or is the only element.
  public final boolean isLinked(LinkedNode<?> node) {
    return node.getPrev() != null || node.getNext() != null || node == head;
  }

  @Override
  public final Iterator<E> descendingIterator() {
    return new ReverseIterator(tail);
  }

  @Override
  public final boolean isEmpty() {
    return head == null;
  }

  @Override
  public final Iterator<E> iterator() {
    return new ForwardIterator(head);
  }

  @Override
  public final boolean offer(E e) {
    return offerLast(e);
  }

  @Override
  public final void push(E e) {
    addFirst(e);
  }

  @Override
  public final E pop() {
    requireNonEmpty();
    return pollFirst();
  }

  @Override
  public final int size() {
    // Counts by walking next links; for a deque a, b, c the loop runs three times.
    int i = 0;
    for (LinkedNode e = head; e != null; e = e.getNext()) {
      i++;
    }
    return i;
  }

  @Override
  public final boolean add(E element) {
    return offerLast(element);
  }

  @Override
  public final boolean removeAll(Collection<?> c) {
    boolean changed = false;
    for (Object o : c) {
      // The non-short-circuit |= tries every element of c instead of stopping at the first
      // removal.
      changed |= remove(o);
    }
    return changed;
  }

  /**
   * Holds the node to hand out next; advance derives the following node from it before that node
   * is returned.
   */
  public abstract class NodeIterator<T extends LinkedNode<T>> implements Iterator<T> {
    public T next;

    public NodeIterator(T head) {
      this.next = head;
    }

    public abstract T advance();

    @Override
    public final boolean hasNext() {
      return next != null;
    }

    @Override
    public final T next() {
      if (hasNext()) {
        final T n = next;
        // Advancing before returning means unlinking the returned node afterwards does not cut the
        // walk short.
        next = advance();
        return n;
      }
      throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
      throw new UnsupportedOperationException();
    }
  }

  public final class ForwardIterator extends NodeIterator<E> {
    @Override
    public final E advance() {
      return (E) next.getNext();
    }

    public ForwardIterator(E head) {
      super(head);
    }
  }

  public final class ReverseIterator extends NodeIterator<E> {
    @Override
    public final E advance() {
      return (E) next.getPrev();
    }

    public ReverseIterator(E tail) {
      super(tail);
    }
  }
}
