/*
 * Tracks user changes on a SeekBar without losing the listener the app already set. bind reads
 * that listener from the SeekBar's private field by reflection and installs a wrapper. The wrapper
 * logs each progress change and then forwards every callback to the captured listener. unbind puts
 * the captured listener back and clears the view and client, so it must follow a bind; without
 * one, view is null and the cast call fails.
 */
package app.device;

import android.view.View;
import android.widget.SeekBar;

import java.lang.reflect.Field;

import app.util.AppUtils;

public final class SeekBarTracker extends InteractionBase {

    public View view;

    /**
     * The listener found on the view at bind time; it is null if the lookup failed or none was
     * set.
     */
    private SeekBar.OnSeekBarChangeListener originalListener;

    /**
     * Removes the wrapper and puts back the listener captured in bind.
     */
    @Override
    public final void unbind() {
        ((SeekBar) view).setOnSeekBarChangeListener(originalListener);
        originalListener = null;
        view = null;
        client = null;
    }

    @Override
    public final <T extends View> void bind(T view) {
        this.view = view;

        SeekBar.OnSeekBarChangeListener internalListener = null;
        boolean found = false;
        // This default remains only when IllegalAccessException is caught, since the other two
        // catches replace it.
        String errorMessage = "Illegal Access.";
        try {
            Class<?> seekBarClass = Class.forName("android.widget.SeekBar");
            Field onSeekBarChangeListenerField = seekBarClass.getDeclaredField("mOnSeekBarChangeListener");
            if (onSeekBarChangeListenerField != null) {
                onSeekBarChangeListenerField.setAccessible(true);
                internalListener = (SeekBar.OnSeekBarChangeListener) onSeekBarChangeListenerField.get(view);
                found = true;
            }
        } catch (NoSuchFieldException e) {
            errorMessage = "No Such Field.";
        } catch (ClassNotFoundException e) {
            errorMessage = "Class Not Found.";
        } catch (IllegalAccessException e) {
            // Do nothing.
        }

        // Only a failed lookup is reported; a missing listener on the view is not an error.
        if (!found) {
            AppUtils.logError("Reflection", errorMessage);
        }

        // After a failed lookup this is null, so unbind clears the listener and the wrapper
        // forwards nothing. A second bind without an unbind would capture the first wrapper, so
        // progress would be logged twice.
        originalListener = internalListener;
        SeekBar.OnSeekBarChangeListener listener = new DelegatingSeekBarListener(internalListener);
        ((SeekBar) view).setOnSeekBarChangeListener(listener);
    }

    public SeekBarTracker(LogClient client, boolean enabled) {
        super(client, enabled);
    }

    public final class DelegatingSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        public final SeekBar.OnSeekBarChangeListener delegate;

        public DelegatingSeekBarListener(SeekBar.OnSeekBarChangeListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only progress changes are logged, with the view id and its current progress.
            logInteraction("OnProgressChanged in SeekBar with { id: " + seekBar.getId() + ", progress: " + seekBar.getProgress() + " }");
            if (delegate != null) {
                delegate.onProgressChanged(seekBar, progress, fromUser);
            }
        }

        @Override
        public final void onStartTrackingTouch(SeekBar seekBar) {
            // Touch start and stop are forwarded to the captured listener but not logged.
            if (delegate != null) {
                delegate.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public final void onStopTrackingTouch(SeekBar seekBar) {
            if (delegate != null) {
                delegate.onStopTrackingTouch(seekBar);
            }
        }
    }
}
