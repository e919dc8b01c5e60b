/*
 * Nothing is deleted here: the click only opens a yes/cancel dialog, and RestoreDefaultsListener
 * does the work if the user confirms.
 */
package cleanup;

import android.app.AlertDialog;

import androidx.preference.Preference;

import io.valmerix.InfraSoundRecorder.R;
import io.valmerix.InfraSoundRecorder.RestoreDefaultsListener;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/** The clean button: after a confirmation the settings go back to their defaults and the recordings are deleted. */
public final class CleanFolderClickListener implements Preference.OnPreferenceClickListener {
    public final Preference preference;
    public final SettingsFragment fragment;

    public CleanFolderClickListener(Preference preference, SettingsFragment fragment) {
        this.preference = preference;
        this.fragment = fragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The root folder is read from the fragment's dbHelper when the dialog opens, not when yes
        // is tapped, and is handed to the handler together with the button's preference.
        new AlertDialog.Builder(fragment.activity)
                .setTitle(R.string.delete_files)
                .setMessage(R.string.str_while_clean)
                .setPositiveButton(R.string.yes, new RestoreDefaultsListener(fragment, fragment.dbHelper.getRootFolder(), this.preference))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The click is consumed now; the dialog's answer comes later.
        return true;
    }
}
