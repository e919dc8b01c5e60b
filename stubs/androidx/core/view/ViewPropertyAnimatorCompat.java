package androidx.core.view;

/*
 * Stand-in for AndroidX Core's ViewPropertyAnimatorCompat (an AAR this build can't use): the
 * value type of ViewCompat's animator map. Nothing calls a member of it.
 */
public final class ViewPropertyAnimatorCompat {
}
