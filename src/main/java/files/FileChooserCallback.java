/*
 * Takes the system file chooser's result and starts playback in MainActivity when the picked URI
 * names a recording file.
 */
package files;

import android.app.Activity;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.valmerix.InfraSoundRecorder.MainActivity;

/** The file chooser's result: a chosen recording (.rdvxm) is played back. */
public final class FileChooserCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public FileChooserCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A result without an intent yields a null URI, which the check below then rejects instead
        // of throwing.
        Uri uri = result.getData() == null ? null : result.getData().getData();
        // The extension test runs on the whole URI string, so it is case-sensitive.
        if (result.getResultCode() == Activity.RESULT_OK && uri != null && uri.toString().endsWith(".rdvxm")) {
            activity.startPlayback(uri.toString(), -1L);
        }
    }
}
