package appinfo;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import org.greenrobot.eventbus.EventBus;

import io.valmerix.InfraSoundRecorder.EventMessage;
import io.valmerix.InfraSoundRecorder.GraphFragment;
import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/**
 * The camera permission's result for MainActivity (the next queued permission is asked for), and
 * the settings screen's app-settings button, which opens the system's page for this app; for the
 * graph screen, changed graph settings or data series, after which the graph is built anew.
 */
public final class AppSettingsClickListener implements ActivityResultCallback<Boolean>, Preference.OnPreferenceClickListener, Observer<Boolean> {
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

    // graph screen
    @Override
    public void onChanged(Boolean changed) {
        if (changed != null && changed) {
            // handled once: the rebuilt graph's observer gets the value again
            ((GraphFragment) target).recorderModel.settingsEvents.setValue(false);
            ((GraphFragment) target).recorderModel.prepare();
            // taken once: the graph built anew observes it again
            ((GraphFragment) target).recorderModel.settingsEvents.setValue(false);
            EventBus.getDefault().post(new EventMessage("request", "graphRefresh"));
        }
    }
}
