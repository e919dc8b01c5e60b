/*
 * Logs item selections on a Spinner by wrapping the selection listener it already has. bind reads
 * the current listener from AdapterView's private field by reflection and installs a wrapper that
 * logs, then forwards to it. unbind puts the wrapped listener back. bind must run before unbind,
 * which casts the stored view.
 */
package app.device;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.util.AppUtils;

import java.lang.reflect.Field;

public final class SpinnerLogger extends InteractionBase {
    public View spinnerView;

    public final class LoggingItemSelectedListener implements Spinner.OnItemSelectedListener {
        public final Spinner.OnItemSelectedListener delegateListener;

        public LoggingItemSelectedListener(Spinner.OnItemSelectedListener listener) {
            delegateListener = listener;
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // A null view logs id -1.
            int viewId = -1;
            if (view != null) {
                viewId = view.getId();
            }
            String message = "OnItemSelected in Spinner with { id: " + viewId + ", position: " + position + " }";
            logInteraction(message);
            if (delegateListener != null) {
                delegateListener.onItemSelected(parent, view, position, id);
            }

        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
            if (delegateListener != null) {
                delegateListener.onNothingSelected(parent);
            }

        }

    }

    @Override
    public final void unbind() {
        Spinner.OnItemSelectedListener current = ((Spinner) spinnerView).getOnItemSelectedListener();
        // Only this wrapper is unwrapped; any other listener set since bind is left in place.
        if (current instanceof LoggingItemSelectedListener) {
            current = ((LoggingItemSelectedListener) current).delegateListener;
        }
        ((Spinner) spinnerView).setOnItemSelectedListener(current);
        spinnerView = null;
        client = null;
    }

    @Override
    public final <T extends View> void bind(T view) {
        this.spinnerView = view;
        Spinner.OnItemSelectedListener originalListener = null;
        // Reflection failures are logged and leave originalListener null, so the wrapper then only
        // logs.
        try {
            Class<?> adapterViewClass = Class.forName("android.widget.AdapterView");  /* may throw ClassNotFoundException */
            Field selectedListenerField;
            selectedListenerField = adapterViewClass.getDeclaredField("mOnItemSelectedListener");  /* may throw NoSuchFieldException */
            if (selectedListenerField != null) {
                selectedListenerField.setAccessible(true);
                originalListener = (Spinner.OnItemSelectedListener) selectedListenerField.get(view);  /* may throw IllegalAccessException */
            }
        } catch (NoSuchFieldException e) {
            AppUtils.logError("Reflection", "No Such Field.");
        } catch (IllegalAccessException e) {
            AppUtils.logError("Reflection", "Illegal Access.");
        } catch (ClassNotFoundException e) {
            AppUtils.logError("Reflection", "Class Not Found.");
        }

        // The view must be a Spinner, or this cast throws ClassCastException.
        Spinner.OnItemSelectedListener newListener = new LoggingItemSelectedListener(originalListener);
        ((Spinner) view).setOnItemSelectedListener(newListener);

    }

    public SpinnerLogger(LogClient client, boolean loggingEnabled) {
        super(client, loggingEnabled);
    }

}
