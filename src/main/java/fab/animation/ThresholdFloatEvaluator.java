/*
 * Float evaluator that interpolates through a wrapped FloatEvaluator and clamps small results to
 * exactly zero.
 */
package fab.animation;

import android.animation.FloatEvaluator;
import android.animation.TypeEvaluator;

public final class ThresholdFloatEvaluator implements TypeEvaluator {
    /**
     * Set by no constructor here; evaluate dereferences it, so it must be assigned first.
     */
    public FloatEvaluator evaluator;

    @Override // android.animation.TypeEvaluator
    public final Object evaluate(float fraction, Object startValue, Object endValue) {
        float evaluate = this.evaluator.evaluate(fraction, (Float) startValue, (Float) endValue);
        // values below 0.1 snap to zero
        if (evaluate < 0.1f) {
            evaluate = 0.0f;
        }
        return evaluate;
    }
}
