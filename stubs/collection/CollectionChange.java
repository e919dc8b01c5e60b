// Stand-in for the chart library's CollectionChangedEventArgs (commercial AAR): the items added to
// or removed from a chart collection.
package collection;

import java.util.List;

public final class CollectionChange<T> {
    public final List<T> items;

    public CollectionChange(List<T> items) {
        this.items = items;
    }
}
