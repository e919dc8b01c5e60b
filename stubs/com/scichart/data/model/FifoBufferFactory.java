// Stand-in for the chart library's com.scichart.data.model FifoBufferFactory (commercial AAR):
// FIFO lists of a given capacity, per value type.
package com.scichart.data.model;

import app.range.RangeList;
import app.range.RangeListProvider;
import app.range.ValidatableRangeList;

import java.util.Date;
import java.util.HashMap;
import java.util.function.IntFunction;

public final class FifoBufferFactory {

    /** The list provider per value class. */
    public static final HashMap<Class<?>, RangeListProvider<?>> providers = new HashMap<>();

    static {
        providers.put(Double.class, new Provider<>(SciList.Doubles::new));
        providers.put(Float.class, new Provider<>(SciList.Floats::new));
        providers.put(Integer.class, new Provider<>(SciList.Integers::new));
        providers.put(Long.class, new Provider<>(SciList.Longs::new));
        providers.put(Short.class, new Provider<>(SciList.Shorts::new));
        providers.put(Byte.class, new Provider<>(SciList.Bytes::new));
        providers.put(Date.class, new Provider<>(SciList.Dates::new));
    }

    private FifoBufferFactory() {
    }

    @SuppressWarnings("unchecked")
    static <T extends Comparable<T>> SciList<T> create(Class<T> type, int capacity) {
        RangeListProvider<T> provider = (RangeListProvider<T>) providers.get(type);
        if (provider == null) throw new UnsupportedOperationException("Type " + type.getSimpleName() + " is not supported");
        return (SciList<T>) provider.getRangeList(capacity);
    }

    /** A FIFO list that keeps the last capacity values. */
    public static <T extends Comparable<T>> RangeList<T> createList(int capacity, Class<T> type) {
        return create(type, capacity);
    }

    private static final class Provider<T extends Comparable<T>> implements RangeListProvider<T> {
        private final IntFunction<SciList<T>> maker;

        Provider(IntFunction<SciList<T>> maker) {
            this.maker = maker;
        }

        @Override
        public RangeList<T> getRangeList(int capacity) {
            return maker.apply(capacity);
        }

        @Override
        public ValidatableRangeList<T> getValidatableRangeList(int capacity) {
            return maker.apply(capacity);
        }
    }
}
