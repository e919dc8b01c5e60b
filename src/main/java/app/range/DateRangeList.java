/*
 * List of Date range values that can export them as a primitive long array.
 */
package app.range;

import java.util.Date;

public interface DateRangeList extends RangeList<Date> {
    long[] toLongArray();
}
