// Stand-in for the chart library's array lists behind data series (ISciList implementations of
// com.scichart.data.model; commercial AAR): values of one type, as a plain list or, with a
// capacity, as a FIFO list that drops its oldest values.
package com.scichart.data.model;

import android.os.Parcel;

import app.range.ByteRangeList;
import app.range.DateRangeList;
import app.range.DoubleRangeList;
import app.range.FloatRangeList;
import app.range.IntegerRangeList;
import app.range.LongRangeList;
import app.range.Range;
import app.range.ShortRangeList;
import app.range.ValidatableRangeList;
import arithmetic.ArithmeticType;
import arithmetic.TypeRegistry;

import com.scichart.core.model.DoubleValues;
import com.scichart.core.model.IntegerValues;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;

public class SciList<T extends Comparable<T>> extends ArrayList<T> implements ValidatableRangeList<T> {

    /** indexOfValue mode: the last index whose value is at or below the searched value. */
    public static final int ROUND_DOWN = 3;
    /** indexOfValue mode: the first index whose value is at or above the searched value. */
    public static final int ROUND_UP = 4;

    public final ArithmeticType<T> arithmetic;
    /** FIFO capacity; Integer.MAX_VALUE for a plain list. */
    public final int capacity;

    public SciList(Class<T> type, int capacity) {
        this.arithmetic = TypeRegistry.forClass(type);
        this.capacity = capacity;
    }

    /**
     * The stub trims by cutting the oldest values from the front of the list, so the values after
     * them shift down. The library's FIFO lists instead overwrite the oldest slot of a circular
     * buffer.
     */
    private void trim() {
        if (size() > capacity) removeRange(0, size() - capacity);
    }

    @Override
    public boolean add(T value) {
        super.add(value);
        trim();
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends T> values) {
        super.addAll(values);
        trim();
        return true;
    }

    @Override
    public boolean addAllValues(T[] values) {
        return addAll(Arrays.asList(values));
    }

    @Override
    @SuppressWarnings("unchecked")
    public void setValues(Comparable[] values) {
        clear();
        addAll(Arrays.asList((T[]) values));
    }

    /** Removes the value at the index; an index at or past the end removes nothing. */
    @Override
    public void removeAt(int index) {
        if (index < size()) remove(index);
    }

    @Override
    public double getValueAt(int index) {
        return arithmetic.toDouble(get(index));
    }

    @Override
    public void fillValues(DoubleValues toValues, IntegerValues toIndexes) {
        for (int i = 0; i < size(); i++) {
            toValues.add(getValueAt(i));
            toIndexes.add(i);
        }
    }

    /** True when the count values from start never fall. */
    @Override
    public boolean isRangeValid(int start, int count) {
        for (int i = start + 1; i < start + count; i++) {
            if (get(i).compareTo(get(i - 1)) < 0) return false;
        }
        return true;
    }

    /**
     * The step between the count values from start when every step is within epsilon of the
     * first one, else NaN.
     */
    @Override
    public double sumRange(int start, int count, double epsilon) {
        double step = getValueAt(start + 1) - getValueAt(start);
        for (int i = start + 2; i < start + count; i++) {
            if (Math.abs(getValueAt(i) - getValueAt(i - 1) - step) > epsilon) return Double.NaN;
        }
        return step;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int indexOfValue(Comparable x, int mode, boolean sorted) {
        int n = size();
        if (n == 0) return -1;
        if (!sorted) return nearest(x);
        int low = 0;
        int high = n - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int c = get(mid).compareTo((T) x);
            if (c == 0) return mid;
            if (c < 0) low = mid + 1;
            else high = mid - 1;
        }
        // here high < low: get(high) < x < get(low)
        if (mode == ROUND_DOWN) return Math.max(high, 0);
        if (mode == ROUND_UP) return Math.min(low, n - 1);
        return nearest(x);
    }

    private int nearest(Comparable x) {
        double value = arithmetic.toDouble((T) x);
        int best = 0;
        for (int i = 1; i < size(); i++) {
            if (Math.abs(getValueAt(i) - value) < Math.abs(getValueAt(best) - value)) best = i;
        }
        return best;
    }

    /** Sets the range to the smallest and largest value from minIndex up to maxIndex (exclusive). */
    @Override
    public void copyRangeInto(int minIndex, int maxIndex, Range<T> range) {
        T min = null;
        T max = null;
        for (int i = minIndex; i < maxIndex; i++) {
            T v = get(i);
            if (v == null || Double.isNaN(arithmetic.toDouble(v))) continue;
            if (min == null || v.compareTo(min) < 0) min = v;
            if (max == null || v.compareTo(max) > 0) max = v;
        }
        if (min != null) range.setRange(min, max);
        else range.setRange(arithmetic.maxValue(), arithmetic.minValue());
    }

    /** Sets the range to the smallest and largest value of the list. */
    @Override
    public void addRange(Range<T> range) {
        copyRangeInto(0, size(), range);
    }

    @Override
    public boolean isValid() {
        return isRangeValid(0, size());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(capacity);
        dest.writeList(this);
    }

    public static final class Doubles extends SciList<Double> implements DoubleRangeList {
        public Doubles(int capacity) {
            super(Double.class, capacity);
        }

        @Override
        public double[] toDoubleArray() {
            double[] out = new double[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Floats extends SciList<Float> implements FloatRangeList {
        public Floats(int capacity) {
            super(Float.class, capacity);
        }

        @Override
        public float[] toFloatArray() {
            float[] out = new float[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Integers extends SciList<Integer> implements IntegerRangeList {
        public Integers(int capacity) {
            super(Integer.class, capacity);
        }

        @Override
        public int[] toIntArray() {
            int[] out = new int[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Longs extends SciList<Long> implements LongRangeList {
        public Longs(int capacity) {
            super(Long.class, capacity);
        }

        @Override
        public long[] toLongArray() {
            long[] out = new long[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Shorts extends SciList<Short> implements ShortRangeList {
        public Shorts(int capacity) {
            super(Short.class, capacity);
        }

        @Override
        public short[] toShortArray() {
            short[] out = new short[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Bytes extends SciList<Byte> implements ByteRangeList {
        public Bytes(int capacity) {
            super(Byte.class, capacity);
        }

        @Override
        public byte[] toByteArray() {
            byte[] out = new byte[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i);
            return out;
        }
    }

    public static final class Dates extends SciList<Date> implements DateRangeList {
        public Dates(int capacity) {
            super(Date.class, capacity);
        }

        @Override
        public long[] toLongArray() {
            long[] out = new long[size()];
            for (int i = 0; i < out.length; i++) out[i] = get(i).getTime();
            return out;
        }
    }
}
