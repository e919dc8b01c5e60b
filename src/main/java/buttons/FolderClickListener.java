/*
 * Turns a click on the recording-folder preference into a request event on the default EventBus,
 * so the folder picker runs wherever that event is handled, not here.
 */
package buttons;

import androidx.preference.Preference;

import org.greenrobot.eventbus.EventBus;

import io.valmerix.InfraSoundRecorder.EventMessage;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/** The recording-folder button: MainActivity asks for a folder ("getDocTree"). */
public final class FolderClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final Preference preference;

    public FolderClickListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        EventBus.getDefault().post(new EventMessage("request", "getDocTree"));
        // Returning true marks the click as handled, so the preference takes no further action of
        // its own.
        return true;
    }
}
