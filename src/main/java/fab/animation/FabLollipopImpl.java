/*
 * Drives a floating action button's shadow through the view's own elevation and translationZ
 * properties. The builder j() maps pressed, hovered and focused states to animators made by
 * createAnimator and installs the set on the view, remembering it in stateListAnimator. getPadding
 * and shouldAnimateVisibility apply the same test, compat padding or an enforced minimum touch
 * target with a negative size dimension, to decide when padding matters.
 */
package fab.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.graphics.Rect;
import android.view.View;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButtonImpl;

import java.util.ArrayList;

public final class FabLollipopImpl extends FloatingActionButtonImpl {
    /**
     * Last animator this class installed; j() rebuilds only while the view still holds it, so it
     * starts null to match a view with none.
     */
    public StateListAnimator stateListAnimator;

    public FabLollipopImpl(FloatingActionButton floatingActionButton, FloatingActionButton.ShadowDelegateImpl shadowDelegate) {super(floatingActionButton, shadowDelegate);}

    /**
     * Reads the elevation currently applied to the view.
     */
    public final float e() {
        return this.view.getElevation();
    }

    /**
     * Example: without compat padding, with the minimum touch target enforced and a size dimension
     * of -10, each side gets (0 - -10) / 2 = 5; integer division makes -9 give 4.
     */
    public final void getPadding(Rect rect) {
        if (((FloatingActionButton.ShadowDelegateImpl) this.shadowViewDelegate).isCompatPaddingEnabled()) {
            super.getPadding(rect);
        } else if (this.ensureMinTouchTargetSize && this.view.getSizeDimension() < 0) {
            int sizeDimension = (0 - this.view.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    public final void g() {
    }

    public final void h() {
        updatePadding();
        throw null;
    }

    public final void i(int[] states) {
    }

    /**
     * Pressed uses firstTranslationZ while hovered and focused states use translationZ; an
     * animator set on the view elsewhere is left untouched.
     */
    public final void j(float elevation, float translationZ, float firstTranslationZ) {
        View view = this.view;
        if (view.getStateListAnimator() == this.stateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // The platform picks the first state set that matches, so the specific states must
            // precede ENABLED_STATE_SET and EMPTY_STATE_SET comes last as the catch-all.
            stateListAnimator.addState(FloatingActionButtonImpl.PRESSED_ENABLED_STATE_SET, createAnimator(elevation, firstTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_FOCUSED_ENABLED_STATE_SET, createAnimator(elevation, translationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.FOCUSED_ENABLED_STATE_SET, createAnimator(elevation, translationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.HOVERED_ENABLED_STATE_SET, createAnimator(elevation, translationZ));
            // For the plain enabled state, elevation is applied instantly and then translationZ
            // returns to 0 over 100 ms, one after the other.
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            arrayList.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0L));
            arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
            stateListAnimator.addState(FloatingActionButtonImpl.ENABLED_STATE_SET, animatorSet);
            // With no enabled state both elevation and translationZ drop to 0.
            stateListAnimator.addState(FloatingActionButtonImpl.EMPTY_STATE_SET, createAnimator(0.0f, 0.0f));
            this.stateListAnimator = stateListAnimator;
            view.setStateListAnimator(stateListAnimator);
        }
        // Padding only needs refreshing under the same conditions getPadding handles specially.
        if (shouldAnimateVisibility()) {
            updatePadding();
        }
    }

    /**
     * Elevation jumps immediately (0 ms) while translationZ animates over 100 ms, both started
     * together under the shared interpolator.
     */
    public final AnimatorSet createAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.view;
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L))
                .with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.ELEVATION_ANIM_INTERPOLATOR);
        return animatorSet;
    }

    public final boolean shouldAnimateVisibility() {
        return ((FloatingActionButton.ShadowDelegateImpl) this.shadowViewDelegate).isCompatPaddingEnabled() || (this.ensureMinTouchTargetSize && this.view.getSizeDimension() < 0);
    }
}
