package app.device;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the remote-logging SDK's UI-event logging: it logs each activity's lifecycle and, while an
 * activity is in front, what the user does with its seek bars and spinners. Activities whose class names are
 * in the given list are left alone. Trackers are bound once, when the activity first comes to the front, and
 * unbound when it is destroyed.
 */
public final class LifecycleLogger implements Application.ActivityLifecycleCallbacks {
    public final LogClient manager;
    public final ValueHolder handler;
    public final List<String> ignored;
    public final HashMap<Activity, List<InteractionBase>> trackers = new HashMap<>();

    public LifecycleLogger(LogClient manager, ValueHolder handler, List ignored) {
        this.manager = manager;
        this.handler = handler;
        this.ignored = ignored;
    }

    public void logEvent(Activity activity, String event) {
        manager.log("Lifecycle", AppLogger.INFO, activity.getClass().getSimpleName() + " " + event);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        logEvent(activity, "created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logEvent(activity, "started");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logEvent(activity, "resumed");
        if (!ignored.contains(activity.getClass().getName()) && !trackers.containsKey(activity)) {
            List<InteractionBase> bound = new ArrayList<>();
            trackers.put(activity, bound);
            // Posted, so the views the activity shows are in place before they are tracked.
            ((Handler) handler.value).post(() -> track(activity.getWindow().getDecorView(), bound));
        }
    }

    public void track(View view, List<InteractionBase> bound) {
        InteractionBase tracker = view instanceof SeekBar ? new SeekBarTracker(manager, true)
                : view instanceof Spinner ? new SpinnerLogger(manager, true) : null;
        if (tracker != null) {
            tracker.bind(view);
            bound.add(tracker);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                track(group.getChildAt(i), bound);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logEvent(activity, "paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logEvent(activity, "stopped");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logEvent(activity, "destroyed");
        List<InteractionBase> bound = trackers.remove(activity);
        if (bound != null) {
            for (InteractionBase tracker : bound) {
                tracker.unbind();
            }
        }
    }
}
