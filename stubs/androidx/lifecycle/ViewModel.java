// Stand-in for AndroidX Lifecycle's ViewModel (AAR-only library): state kept in a ViewModelStore
// across an owner's recreation and cleared when the store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {

    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
