// Stand-in for AndroidX Lifecycle's LiveData (AAR-only library): a value holder that hands each new
// value to its observers on the main thread while their owner is at least STARTED, and drops them
// when the owner is destroyed.
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private final Object dataLock = new Object();
    private final Map<Observer<? super T>, ObserverWrapper> observers = new LinkedHashMap<>();
    private volatile Object data = NOT_SET;
    private Object pendingData = NOT_SET;
    private int version = -1;
    private int activeCount;
    private Handler mainHandler;

    private final Runnable postValueRunnable = new Runnable() {
        @SuppressWarnings("unchecked")
        @Override
        public void run() {
            Object value;
            synchronized (dataLock) {
                value = pendingData;
                pendingData = NOT_SET;
            }
            setValue((T) value);
        }
    };

    public LiveData() {
    }

    public LiveData(T value) {
        data = value;
        version = 0;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) return;
        LifecycleBoundObserver wrapper = new LifecycleBoundObserver(owner, observer);
        ObserverWrapper existing = observers.get(observer);
        if (existing != null) {
            if (!existing.isAttachedTo(owner)) {
                throw new IllegalArgumentException("Cannot add the same observer with different lifecycles");
            }
            return;
        }
        observers.put(observer, wrapper);
        owner.getLifecycle().addObserver(wrapper);
    }

    public void observeForever(Observer<? super T> observer) {
        assertMainThread("observeForever");
        // AndroidX throws IllegalArgumentException when this observer was already added through
        // observe with a lifecycle; this stub returns silently in that case too.
        if (observers.containsKey(observer)) return;
        ObserverWrapper wrapper = new ObserverWrapper(observer);
        observers.put(observer, wrapper);
        wrapper.activeStateChanged(true);
    }

    public void removeObserver(Observer<? super T> observer) {
        assertMainThread("removeObserver");
        ObserverWrapper removed = observers.remove(observer);
        if (removed != null) {
            removed.detachObserver();
            removed.activeStateChanged(false);
        }
    }

    public void removeObservers(LifecycleOwner owner) {
        for (ObserverWrapper wrapper : new ArrayList<>(observers.values())) {
            if (wrapper.isAttachedTo(owner)) removeObserver(wrapper.observer);
        }
    }

    protected void postValue(T value) {
        boolean post;
        synchronized (dataLock) {
            post = pendingData == NOT_SET;
            pendingData = value;
        }
        if (!post) return;
        synchronized (dataLock) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(postValueRunnable);
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        for (ObserverWrapper wrapper : new ArrayList<>(observers.values())) {
            if (observers.get(wrapper.observer) == wrapper) considerNotify(wrapper);
        }
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object value = data;
        return value != NOT_SET ? (T) value : null;
    }

    public boolean hasObservers() {
        return !observers.isEmpty();
    }

    public boolean hasActiveObservers() {
        return activeCount > 0;
    }

    protected void onActive() {
    }

    protected void onInactive() {
    }

    @SuppressWarnings("unchecked")
    private void considerNotify(ObserverWrapper wrapper) {
        if (!wrapper.active) return;
        if (!wrapper.shouldBeActive()) {
            wrapper.activeStateChanged(false);
            return;
        }
        if (wrapper.lastVersion >= version) return;
        wrapper.lastVersion = version;
        wrapper.observer.onChanged((T) data);
    }

    private static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private class ObserverWrapper {
        final Observer<? super T> observer;
        boolean active;
        int lastVersion = -1;

        ObserverWrapper(Observer<? super T> observer) {
            this.observer = observer;
        }

        boolean shouldBeActive() {
            return true;
        }

        boolean isAttachedTo(LifecycleOwner owner) {
            return false;
        }

        void detachObserver() {
        }

        void activeStateChanged(boolean newActive) {
            if (newActive == active) return;
            active = newActive;
            activeCount += active ? 1 : -1;
            if (active && activeCount == 1) onActive();
            if (!active && activeCount == 0) onInactive();
            if (active) considerNotify(this);
        }
    }

    private class LifecycleBoundObserver extends ObserverWrapper implements LifecycleEventObserver {
        final LifecycleOwner owner;

        LifecycleBoundObserver(LifecycleOwner owner, Observer<? super T> observer) {
            super(observer);
            this.owner = owner;
        }

        @Override
        boolean shouldBeActive() {
            return owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                removeObserver(observer);
                return;
            }
            activeStateChanged(shouldBeActive());
        }

        @Override
        boolean isAttachedTo(LifecycleOwner other) {
            return owner == other;
        }

        @Override
        void detachObserver() {
            owner.getLifecycle().removeObserver(this);
        }
    }
}
