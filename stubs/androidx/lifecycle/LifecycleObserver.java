// Stand-in for AndroidX Lifecycle's LifecycleObserver (AAR-only library): marker of lifecycle observers.
package androidx.lifecycle;

public interface LifecycleObserver {
}
