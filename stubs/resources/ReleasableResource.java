// Stand-in for the chart library's disposable base class (commercial AAR). release() and dispose()
// free the object; subclasses override the step they own (release, dispose or disposeResources).
package resources;

import android.util.SparseArray;

public abstract class ReleasableResource implements Releasable {

    @Override
    public void release() {
        dispose();
    }

    public void dispose() {
        disposeResources();
    }

    public void disposeResources() {
    }

    public static void tryDispose(Object resource) {
        if (resource instanceof Releasable) ((Releasable) resource).release();
    }

    public static void releaseResource(Releasable resource) {
        if (resource != null) resource.release();
    }

    public static void releaseAll(SparseArray<? extends Releasable> resources) {
        for (int i = 0; i < resources.size(); i++) releaseResource(resources.valueAt(i));
        resources.clear();
    }
}
