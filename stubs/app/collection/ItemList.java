package app.collection;

/**
 * Stand-in for the chart library's item collection, under the name app/util uses, with the members it calls.
 */
public interface ItemList<T> {
    int size();

    T get(int index);

    boolean isEmpty();
}
