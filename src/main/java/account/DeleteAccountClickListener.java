package account;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.R;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/**
 * The microphone permission's result for MainActivity (granted: the recording service starts;
 * either way the next queued permission is asked for), and the settings screen's delete-account
 * button, which opens the account page of the registration site; for the graph screen, the file
 * whose data it shows.
 */
public final class DeleteAccountClickListener implements ActivityResultCallback<Boolean>, Preference.OnPreferenceClickListener, Observer<String> {
    public final Object target;

    public DeleteAccountClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        MainActivity activity = (MainActivity) target;
        if (granted) {
            activity.startRecordingService(false);
        }
        activity.processPendingPermissions();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getString(R.string.reg_prod_url))));
        return true;
    }

    // graph screen
    @Override
    public void onChanged(String fileName) {
        ((GraphFragment) target).recorderModel.setTitle(fileName);
    }
}
