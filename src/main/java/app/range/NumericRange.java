/*
 * Base for Number-valued ranges that takes its bounds as Comparable and casts them to T; it gives
 * both bounds as doubles through Number.doubleValue, with those getters final.
 */
package app.range;

import arithmetic.ArithmeticType;

/**
 * Implementation of {@link Range} for numeric values
 *
 */
public abstract class NumericRange<T extends Number & Comparable<T>> extends RangeBase<T> {

    public NumericRange(Comparable min, Comparable max, ArithmeticType type) {
        super((T) min, (T) max, type);
    }


    @Override
    public final double getMaxDouble() {
        return max.doubleValue();
    }

    @Override
    public final double getMinDouble() {
        return min.doubleValue();
    }
}
