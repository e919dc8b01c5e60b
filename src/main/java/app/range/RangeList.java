/*
 * List of comparable range values that is also an Android Parcelable and adds bulk, index-search,
 * summing and range-copying operations for its implementations to provide.
 */
package app.range;

import android.os.Parcelable;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import java.util.List;

public interface RangeList<T extends Comparable<T>> extends List<T>, Parcelable {

    boolean addAllValues(T[] values);

    void fillValues(DoubleValues toXValues, IntegerValues toIndexes);

    void removeAt(int i);

    void setValues(Comparable[] values);

    int indexOfValue(Comparable x, int fromIndex, boolean isBiggerValueSearch);

    boolean isRangeValid(int minVisibleIndex, int maxVisibleIndex);

    void copyRangeInto(int minIndex, int maxIndex, Range<T> cloneableRange);

    double sumRange(int minIndex, int maxIndex, double defaultValue);

    double getValueAt(int index);

    void addRange(Range<T> rangeToAdd);
}
