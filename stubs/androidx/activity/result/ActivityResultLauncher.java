// Stand-in for AndroidX Activity's ActivityResultLauncher (AAR-only library): starts the request that
// registerForActivityResult set up.
package androidx.activity.result;

public abstract class ActivityResultLauncher<I> {

    public abstract void launch(I input);

    public abstract void unregister();
}
