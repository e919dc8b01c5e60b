// Stand-in for AndroidX Lifecycle's LifecycleOwner (AAR-only library): a class that has a Lifecycle.
package androidx.lifecycle;

public interface LifecycleOwner {
    Lifecycle getLifecycle();
}
