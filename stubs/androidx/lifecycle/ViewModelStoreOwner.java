// Stand-in for AndroidX Lifecycle's ViewModelStoreOwner (AAR-only library): a class that keeps view models.
package androidx.lifecycle;

public interface ViewModelStoreOwner {
    ViewModelStore getViewModelStore();
}
