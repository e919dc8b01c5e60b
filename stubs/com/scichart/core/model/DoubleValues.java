// Stand-in for the chart library's com.scichart.core.model.DoubleValues (the library is a
// commercial AAR this build can't use): a growable double buffer for ticks and render data.
package com.scichart.core.model;

import java.util.Arrays;

public final class DoubleValues {

    private double[] items;
    private int size;

    public DoubleValues() {
        this(16);
    }

    public DoubleValues(int capacity) {
        items = new double[Math.max(capacity, 1)];
    }

    public int size() {
        return size;
    }

    public double get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return items[index];
    }

    public void set(int index, double value) {
        if (index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        items[index] = value;
    }

    public void add(double value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(double[] values) {
        add(values, 0, values.length);
    }

    public void add(double[] values, int start, int count) {
        int at = size;
        setSize(size + count);
        System.arraycopy(values, start, items, at, count);
    }

    /** Grows or shrinks the count; new items are zero. */
    public void setSize(int newSize) {
        if (newSize > items.length) items = Arrays.copyOf(items, Math.max(newSize, items.length * 2));
        if (newSize > size) Arrays.fill(items, size, newSize, 0d);
        size = newSize;
    }

    /** The backing array; only the first size() items are in use. */
    public double[] getItemsArray() {
        return items;
    }

    public void clear() {
        size = 0;
    }

    public void disposeItems() {
        items = new double[1];
        size = 0;
    }
}
