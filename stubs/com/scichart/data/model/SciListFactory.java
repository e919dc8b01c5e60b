// Stand-in for the chart library's list factory of com.scichart.data.model (commercial AAR): the
// plain array list for a value type.
package com.scichart.data.model;

import app.range.RangeList;
import app.range.ValidatableRangeList;

public final class SciListFactory {

    private SciListFactory() {
    }

    /** The plain list for X values. */
    public static <T extends Comparable<T>> ValidatableRangeList<T> createValidatableList(Class<T> type) {
        return FifoBufferFactory.create(type, Integer.MAX_VALUE);
    }

    /** The plain list for Y values. */
    public static <T extends Comparable<T>> RangeList<T> createList(Class<T> type) {
        return FifoBufferFactory.create(type, Integer.MAX_VALUE);
    }
}
