/*
 * Handles two callbacks whose target must match: a permission answer resumes a MainActivity's
 * pending permission handling, and a true auto-start value presses a RecorderStatusFragment's
 * action button.
 */
package app.callbacks;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;

import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.RecorderStatusFragment;

/**
 * Callback shared by several interfaces; the interface it is invoked through decides
 * how {@code target} is used.
 */
public final class ComponentCallback implements Observer, ActivityResultCallback {
    public final Object target;

    public ComponentCallback(final Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(final Object o) {
        // The permission answer is not inspected; pending permissions are processed either way.
        Boolean data = (Boolean) o;
        int i = MainActivity.defaultFlags;
        ((MainActivity) target).processPendingPermissions();
    }

    @Override
    public void onChanged(final Object o) {
        Boolean data = (Boolean) o;
        final RecorderStatusFragment this$0 = ((RecorderStatusFragment) target);
        // Unboxing throws NullPointerException on null. Both the value and autoStart must be true,
        // and startTime is zeroed before the programmatic click.
        if (data && this$0.viewModel.autoStart) {
            try { Thread.sleep(250); } catch (Exception ignored) { }
            this$0.startTime = 0;
            this$0.actionButton.callOnClick();
        }
    }
}
