// Stand-in for AndroidX Lifecycle's LifecycleEventObserver (AAR-only library): told of each lifecycle event.
package androidx.lifecycle;

public interface LifecycleEventObserver extends LifecycleObserver {
    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
