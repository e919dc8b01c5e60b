// Stand-in for AndroidX Lifecycle's LifecycleRegistry (AAR-only library): holds a Lifecycle's state
// and tells its observers of every step between the old and the new state.
package androidx.lifecycle;

import java.util.ArrayList;

public class LifecycleRegistry extends Lifecycle {
    private final LifecycleOwner owner;
    private final ArrayList<LifecycleObserver> observers = new ArrayList<>();
    private State state = State.INITIALIZED;

    public LifecycleRegistry(LifecycleOwner provider) {
        owner = provider;
    }

    @Override
    public void addObserver(LifecycleObserver observer) {
        if (observers.contains(observer)) return;
        observers.add(observer);
        // a new observer is brought up to the current state
        State reached = State.INITIALIZED;
        while (state != State.DESTROYED && reached.compareTo(state) < 0 && observers.contains(observer)) {
            reached = State.values()[reached.ordinal() + 1];
            send(observer, up(reached));
        }
    }

    @Override
    public void removeObserver(LifecycleObserver observer) {
        observers.remove(observer);
    }

    @Override
    public State getCurrentState() {
        return state;
    }

    public void handleLifecycleEvent(Event event) {
        setCurrentState(event.getTargetState());
    }

    public void setCurrentState(State next) {
        if (state == State.INITIALIZED && next == State.DESTROYED) {
            state = next;
            return;
        }
        while (state.compareTo(next) < 0) {
            state = State.values()[state.ordinal() + 1];
            dispatch(up(state));
        }
        while (state.compareTo(next) > 0) {
            Event event = state == State.RESUMED ? Event.ON_PAUSE
                    : state == State.STARTED ? Event.ON_STOP : Event.ON_DESTROY;
            state = state == State.CREATED ? State.DESTROYED : State.values()[state.ordinal() - 1];
            dispatch(event);
        }
    }

    private static Event up(State reached) {
        return reached == State.CREATED ? Event.ON_CREATE
                : reached == State.STARTED ? Event.ON_START : Event.ON_RESUME;
    }

    private void dispatch(Event event) {
        for (LifecycleObserver observer : new ArrayList<>(observers)) {
            if (observers.contains(observer)) send(observer, event);
        }
    }

    /**
     * Observers of other kinds, such as DefaultLifecycleObserver, get no events in this stub,
     * unlike AndroidX, which adapts them; nor does it check for the main thread as AndroidX's
     * registry does.
     */
    private void send(LifecycleObserver observer, Event event) {
        if (observer instanceof LifecycleEventObserver) {
            ((LifecycleEventObserver) observer).onStateChanged(owner, event);
        }
    }
}
