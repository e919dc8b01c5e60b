/*
 * Callback that RangeBase calls with a range's previous min and max whenever the range changes.
 */
package app.range;

public interface RangeObserver<T extends Comparable<T>> {
    void onRangeChanged(Comparable min, Comparable max);
}
