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
    public StateListAnimator stateListAnimator;

    public FabLollipopImpl(FloatingActionButton floatingActionButton, FloatingActionButton.ShadowDelegateImpl shadowDelegate) {super(floatingActionButton, shadowDelegate);}

    public final float e() {
        return this.q.getElevation();
    }

    /**
     * Padding rect. A negative size dimension gives each side half its magnitude, e.g. -40 gives
     * 20 and -41 gives 20 after integer division.
     */
    public final void f(Rect rect) {
        if (((FloatingActionButton.ShadowDelegateImpl) this.r).this$0.p) {
            super.f(rect);
        } else if (this.b && this.q.getSizeDimension() < 0) {
            int sizeDimension = (0 - this.q.getSizeDimension()) / 2;
            rect.set(sizeDimension, sizeDimension, sizeDimension, sizeDimension);
        } else {
            rect.set(0, 0, 0, 0);
        }
    }

    public final void g() {
    }

    public final void h() {
        l();
        throw null;
    }

    public final void i(int[] states) {
    }

    /**
     * Rebuilds only while the view still holds the animator this instance last installed, compared
     * by reference. An animator set on the view elsewhere is left untouched.
     */
    public final void j(float elevation, float translationZ, float firstTranslationZ) {
        View view = this.q;
        if (view.getStateListAnimator() == this.stateListAnimator) {
            StateListAnimator stateListAnimator = new StateListAnimator();
            // StateListAnimator uses the first state spec that matches, so the order of these
            // addState calls sets precedence.
            stateListAnimator.addState(FloatingActionButtonImpl.C, createAnimator(elevation, firstTranslationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.D, createAnimator(elevation, translationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.E, createAnimator(elevation, translationZ));
            stateListAnimator.addState(FloatingActionButtonImpl.F, createAnimator(elevation, translationZ));
            AnimatorSet animatorSet = new AnimatorSet();
            ArrayList arrayList = new ArrayList();
            // Played in sequence: elevation jumps at once, then translationZ eases back to 0 over
            // 100 ms.
            arrayList.add(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0L));
            arrayList.add(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0.0f).setDuration(100L));
            animatorSet.playSequentially((Animator[]) arrayList.toArray(new Animator[0]));
            animatorSet.setInterpolator(FloatingActionButtonImpl.x);
            stateListAnimator.addState(FloatingActionButtonImpl.G_3, animatorSet);
            // Added last, so it applies only when none of the earlier state sets match.
            stateListAnimator.addState(FloatingActionButtonImpl.H, createAnimator(0.0f, 0.0f));
            this.stateListAnimator = stateListAnimator;
            view.setStateListAnimator(stateListAnimator);
        }
        if (shouldAnimateVisibility()) {
            l();
            throw null;
        }
    }

    public final AnimatorSet createAnimator(float elevation, float translationZ) {
        AnimatorSet animatorSet = new AnimatorSet();
        FloatingActionButton floatingActionButton = this.q;
        // Elevation changes instantly while translationZ animates alongside it over 100 ms.
        animatorSet.play(ObjectAnimator.ofFloat(floatingActionButton, "elevation", elevation).setDuration(0L))
                .with(ObjectAnimator.ofFloat(floatingActionButton, View.TRANSLATION_Z, translationZ).setDuration(100L));
        animatorSet.setInterpolator(FloatingActionButtonImpl.x);
        return animatorSet;
    }

    public final boolean shouldAnimateVisibility() {
        // True exactly in the cases where f does not zero the rect.
        return ((FloatingActionButton.ShadowDelegateImpl) this.r).this$0.p || (this.b && this.q.getSizeDimension() < 0);
    }
}
