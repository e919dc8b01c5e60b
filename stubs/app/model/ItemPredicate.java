package app.model;

/**
 * Stand-in for the chart library's item test, under the name app/util uses.
 */
public interface ItemPredicate<T> {
    boolean test(T item);
}
