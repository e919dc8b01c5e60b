/*
 * On confirmation, resets a fixed set of preferences to default values and shows a busy dialog. It
 * then starts CleanRestoreTask on a new thread with the fragment, dialog, tracker and preference.
 * All preference writes are issued before the worker thread starts.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.documentfile.provider.DocumentFile;
import android.content.DialogInterface;
import android.view.Window;

import androidx.preference.Preference;

import dialogs.BusyDialog;
import app.device.AppLogger;

public final class RestoreDefaultsListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;
    public final DocumentFile tracker;
    public final Preference preference;

    public RestoreDefaultsListener(SettingsFragment fragment, DocumentFile tracker, Preference preference) {
        this.owner = fragment;
        this.tracker = tracker;
        this.preference = preference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SettingsFragment fragment = this.owner;
        AppLogger.debug("SET", "Clean and restore");
        String message = this.owner.getString(R.string.str_while_clean);
        Preference pref = this.owner.findPreference("pref_key_delete_btn");
        if (pref != null && message != null) {
            pref.setSummary(message);
        }

        // The sample rate and band are stored as strings, not numbers. apply() writes
        // asynchronously, so the in-memory values change at once while the disk write may finish
        // later.
        this.owner.prefs.edit().putString("pref_key_rec_samplerateHz", "80").putString("pref_key_stx_band", "24").apply();
        // Each switch is reset through setSwitchValue on the fragment's prefs. A switch not listed
        // here keeps its current value after a restore.
        fragment.setSwitchValue(fragment.prefs, "pref_key_sync", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_rec_auto", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_low_pwr_view", false);
        fragment.setSwitchValue(fragment.prefs, "pref_key_UseStockwell", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_enable_yamnet", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_show_yamnet", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_private", false);
        fragment.setSwitchValue(fragment.prefs, "pref_key_sync_back", false);
        fragment.setSwitchValue(fragment.prefs, "pref_key_filemgmt_autodelete", false);
        fragment.setSwitchValue(fragment.prefs, "pref_key_loc_gps", true);
        fragment.setSwitchValue(fragment.prefs, "pref_key_cmdAndCtrl", true);

        BusyDialog busyDialog = new BusyDialog(this.owner.activity);
        Window window = busyDialog.getWindow();
        if (window != null) {
            // Keep the screen on while restoring
            window.addFlags(128);
        }
        busyDialog.show();
        busyDialog.setMessage(this.owner.getString(R.string.str_rec_wait));
        // The busy dialog is already shown before the task starts, and the task receives it.
        new Thread(new CleanRestoreTask(this.owner, busyDialog, this.tracker, this.preference)).start();
    }
}
