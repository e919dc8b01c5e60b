package androidx.core.view;

import android.view.View;

import java.util.WeakHashMap;

/*
 * Stand-in for AndroidX Core's ViewCompat (an AAR this build can't use): here only its map of
 * the property animators started on views, which the side-sheet state command reads.
 */
public class ViewCompat {
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = new WeakHashMap<>();
}
