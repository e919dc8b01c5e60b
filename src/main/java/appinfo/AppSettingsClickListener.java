package appinfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.preference.Preference;

import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/**
 * The camera permission's result for MainActivity (the next queued permission is asked for), and
 * the settings screen's app-settings button, which opens the system's page for this app.
 */
public final class AppSettingsClickListener implements ActivityResultCallback<Boolean>, Preference.OnPreferenceClickListener {
    public final Object target;

    public AppSettingsClickListener(Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(Boolean granted) {
        ((MainActivity) target).processPendingPermissions();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = (SettingsFragment) target;
        fragment.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", fragment.requireContext().getPackageName(), null)));
        return true;
    }
}
