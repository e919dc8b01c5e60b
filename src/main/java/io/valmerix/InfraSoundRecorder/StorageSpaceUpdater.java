/*
 * UI-thread job that sets the auto-delete space preference to half the root folder's free space in
 * GiB, capped at 4.0. It also turns on the sync-back and auto-delete switches and refreshes the
 * preference summary.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.preference.Preference;

import java.util.Locale;

public final class StorageSpaceUpdater implements Runnable {

    public final SettingsFragment activity;
    public final Preference preference;

    public StorageSpaceUpdater(SettingsFragment activity, Preference pref) {
        this.activity = activity;
        preference = pref;
    }

    @Override
    public void run() {
        // Update the auto-delete default value in preferences
        float halfSpace = activity.dbHelper.getFreeSpace(activity.dbHelper.getRootFolder())
                / 1073741824.0f / 2.0f;
        if (halfSpace > 4.0f) halfSpace = 4.0f;
        activity.prefs.edit().putString("pref_key_filemgmt_space",
                String.format(Locale.US, "%.1f", halfSpace)).apply();
        activity.setSwitchValue(activity.prefs, "pref_key_sync_back", true);
        activity.setSwitchValue(activity.prefs, "pref_key_filemgmt_autodelete", true);
        // Update the storage space display in preferences
        String summary = activity.getString(R.string.autodelete_summary);
        preference.setSummary(summary);
    }
}
