/*
 * Puts a yes/cancel dialog in front of re-queueing failed uploads; the work happens in
 * ClearFailedRecordsListener, and only when the user confirms.
 */
package buttons;

import android.app.AlertDialog;

import androidx.preference.Preference;

import io.valmerix.InfraSoundRecorder.ClearFailedRecordsListener;
import io.valmerix.InfraSoundRecorder.R;
import io.valmerix.InfraSoundRecorder.SettingsFragment;

/** The unsent-files button: after a confirmation the failed uploads are queued again. */
public final class UnsentFilesClickListener implements Preference.OnPreferenceClickListener {
    public final SettingsFragment fragment;
    public final Preference preference;

    public UnsentFilesClickListener(SettingsFragment fragment, Preference preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The preference stored at construction goes to the confirm handler, and a null cancel
        // listener just closes the dialog.
        new AlertDialog.Builder(fragment.activity)
                .setMessage(R.string.str_clean_fails)
                .setPositiveButton(R.string.yes, new ClearFailedRecordsListener(fragment, this.preference))
                .setNegativeButton(R.string.cancel, null)
                .show();
        // The click is consumed at once, whatever the user picks later, because the dialog answers
        // asynchronously.
        return true;
    }
}
