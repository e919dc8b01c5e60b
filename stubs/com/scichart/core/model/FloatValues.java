// Stand-in for the chart library's com.scichart.core.model.FloatValues (the library is a
// commercial AAR this build can't use): a growable float buffer for pixel coordinates.
package com.scichart.core.model;

import java.util.Arrays;

public final class FloatValues {

    private float[] items;
    private int size;

    public FloatValues() {
        this(16);
    }

    public FloatValues(int capacity) {
        items = new float[Math.max(capacity, 1)];
    }

    public int size() {
        return size;
    }

    public float get(int index) {
        if (index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        return items[index];
    }

    public void set(int index, float value) {
        if (index >= size) throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        items[index] = value;
    }

    public void add(float value) {
        setSize(size + 1);
        items[size - 1] = value;
    }

    public void add(float[] values) {
        add(values, 0, values.length);
    }

    public void add(float[] values, int start, int count) {
        int at = size;
        setSize(size + count);
        System.arraycopy(values, start, items, at, count);
    }

    /** Grows or shrinks the count; new items are zero. */
    public void setSize(int newSize) {
        if (newSize > items.length) items = Arrays.copyOf(items, Math.max(newSize, items.length * 2));
        if (newSize > size) Arrays.fill(items, size, newSize, 0f);
        size = newSize;
    }

    /** The backing array; only the first size() items are in use. */
    public float[] getItemsArray() {
        return items;
    }

    public void clear() {
        size = 0;
    }

    public void disposeItems() {
        items = new float[1];
        size = 0;
    }
}
