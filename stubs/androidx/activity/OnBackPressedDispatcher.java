// Stand-in for AndroidX Activity's OnBackPressedDispatcher (AAR-only library): hands a back press to
// the most recently added enabled callback whose owner is started, else to the activity's default.
package androidx.activity;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.ArrayList;

public final class OnBackPressedDispatcher {
    private final Runnable fallback;
    private final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();
    private final ArrayList<LifecycleOwner> owners = new ArrayList<>();

    public OnBackPressedDispatcher(Runnable fallbackOnBackPressed) {
        fallback = fallbackOnBackPressed;
    }

    public void addCallback(OnBackPressedCallback callback) {
        addCallback(null, callback);
    }

    /**
     * Each callback keeps the slot it gets here for good. In AndroidX, an owner's callback is
     * re-added at the end each time the owner starts, so it then outranks callbacks added earlier.
     */
    public void addCallback(LifecycleOwner owner, OnBackPressedCallback callback) {
        if (owner != null && owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        callback.dispatcher = this;
        callbacks.add(callback);
        owners.add(owner);
    }

    void remove(OnBackPressedCallback callback) {
        int i = callbacks.indexOf(callback);
        if (i >= 0) {
            callbacks.remove(i);
            owners.remove(i);
        }
    }

    public boolean hasEnabledCallbacks() {
        return findEnabled() != null;
    }

    public void onBackPressed() {
        OnBackPressedCallback callback = findEnabled();
        if (callback != null) {
            callback.handleOnBackPressed();
        } else if (fallback != null) {
            fallback.run();
        }
    }

    private OnBackPressedCallback findEnabled() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            LifecycleOwner owner = owners.get(i);
            if (owner != null) {
                Lifecycle.State state = owner.getLifecycle().getCurrentState();
                if (state == Lifecycle.State.DESTROYED) {
                    callbacks.remove(i);
                    owners.remove(i);
                    continue;
                }
                if (!state.isAtLeast(Lifecycle.State.STARTED)) continue;
            }
            if (callbacks.get(i).isEnabled()) return callbacks.get(i);
        }
        return null;
    }
}
