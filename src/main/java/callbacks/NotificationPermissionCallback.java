package callbacks;

import androidx.activity.result.ActivityResultCallback;

import io.valmerix.InfraSoundRecorder.MainActivity;

/** The notification permission's result: the next queued permission is asked for. */
public final class NotificationPermissionCallback implements ActivityResultCallback<Boolean> {
    public final MainActivity activity;

    public NotificationPermissionCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        activity.processPendingPermissions();
    }
}
