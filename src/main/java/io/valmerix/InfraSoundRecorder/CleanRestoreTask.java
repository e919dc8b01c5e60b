/*
 * Background job that deletes every recording through the settings fragment, with the busy dialog
 * passed along, then posts a StorageSpaceUpdater to the UI thread so the free-space settings are
 * recalculated, and logs that it finished.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.documentfile.provider.DocumentFile;
import android.app.AlertDialog;

import androidx.preference.Preference;

import dialogs.BusyDialog;
import app.device.AppLogger;

public final class CleanRestoreTask implements Runnable {

    public final DocumentFile document;
    public final AlertDialog dialog;
    public final SettingsFragment activity;
    public final Preference preference;

    public CleanRestoreTask(SettingsFragment activity, BusyDialog dialog,
            DocumentFile document, Preference preference) {
        this.activity = activity;
        this.dialog = dialog;
        this.document = document;
        this.preference = preference;
    }

    @Override
    public void run() {
        activity.deleteAllRecordings((BusyDialog)dialog, document);
        // The updater changes preference values and a summary, which belong on the UI thread, so
        // it is posted there instead of being run on this worker thread.
        activity.activity.runOnUiThread(new StorageSpaceUpdater(activity, preference));
        AppLogger.info("SET", "clean & restore done");
    }
}
