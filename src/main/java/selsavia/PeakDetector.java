/*
 * Checks whether the last window values of a range list keep a steady slope. update first caps the
 * window at the list's Countable size when one is found. It then clears rising when the ranges
 * around the window are invalid. It clears valid when the summed range is negative or the slope
 * drifts from lastSlope by more than a tolerance proportional to it. lastSlope is replaced only
 * while valid remains set.
 */
package selsavia;

import lookup.Lookup;

import app.range.Countable;
import app.range.RangeList;
import app.range.Validatable2;

public final class PeakDetector<TX extends Comparable<TX>>
        implements Validatable2 {

    public boolean rising;
    public boolean valid;
    public double lastSlope;

    @Override
    public final boolean isValid() {
        return rising;
    }

    // Update the detector state from the given window
    public final void update(RangeList<TX> r, int window) {
        Countable countable = (Countable) Lookup.find(Countable.class, r);

        if (countable != null) {
            // The window never exceeds the Countable size; for example, a window of 10 over a
            // Countable of size 4 becomes 4.
            window = Math.min(countable.size(), window);
        }
        final int size = r.size();
        final int range_start = size - window;
        // Require ranges to be valid if we are rising
        if (rising) {
            boolean isSingular = window == 1;
            // A single-element window counts as valid without asking the list. Otherwise, both the
            // window and the pair spanning its left edge must be valid.
            boolean rangesValid = isSingular || r.isRangeValid(range_start, window);
            boolean surroundingValid = true;
            if (size > 1 && range_start > 0) {
                surroundingValid = r.isRangeValid(range_start - 1, 2);
            }
            rising = rangesValid && surroundingValid;
        }

        // The tolerance scales with the last slope: a lastSlope of 8 gives 0.001. A zero slope
        // allows only exact matches, and a negative slope lets no difference pass.
        final double epsilon = 0.000125 * lastSlope;

        // Monotonicity
        double sum = 1;
        if (window == 1) {
            sum = 1;
        } else {
            sum = r.sumRange(range_start, window, epsilon);
        }
        double delta = 0;
        // The negated comparison also clears valid when sum is NaN.
        if (!(sum >= 0)) {
            valid = false;
        }
        // The linearity check runs only when values exist before the window and the window holds
        // at least two elements.
        if (size > window) {
            // Linearity
            if (window >= 2) {
                delta = Math.abs(lastSlope - sum);
                if (delta > epsilon) {
                    valid = false;
                }
            }
        }
        if (range_start > 0) {
            double p1 = r.getValueAt(range_start - 1);
            double p2 = r.getValueAt(range_start);
            // The test slope is the step from the value just before the window to the window's
            // first value; for example, values 3 then 5 give 2.
            double testSlope = p2 - p1;
            if (size > 2) {
                double differential = Math.abs(testSlope - lastSlope);
                if (differential > epsilon) {
                    valid = false;
                }
            } else if (testSlope == 0) {
                valid = false;
            }
            if (valid) {
                lastSlope = testSlope;
            }
        } else if (range_start == 0) {
            if (valid) {
                lastSlope = sum;
            }
        }
    }

    @Override
    public final boolean isEmpty() {
        return valid;
    }
}
