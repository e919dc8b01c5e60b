/*
 * On confirmation, shows a waiting summary on the delete preference and opens a busy dialog. It
 * then runs deleteAllRecordings with that dialog and the tracker on a new thread, so the click
 * handler does not block.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.documentfile.provider.DocumentFile;
import android.content.DialogInterface;
import android.view.Window;

import androidx.preference.Preference;

import dialogs.BusyDialog;

public final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;
    public final DocumentFile tracker;

    public DeleteConfirmListener(final SettingsFragment owner, final DocumentFile tracker) {
        this.owner = owner;
        this.tracker = tracker;
    }

    @Override
    public final void onClick(final DialogInterface dlg, final int which) {
        final SettingsFragment owner = this.owner;

        final String waitingMessage = owner.getString(R.string.str_rec_wait);
        // findPreference returns null when no preference has this key, hence the check below.
        final Preference pref = owner.findPreference("pref_key_delete_btn");

        if (null != pref && null != waitingMessage) {
            pref.setSummary(waitingMessage);
        }

        final BusyDialog busyDialog = new BusyDialog(owner.activity);
        final Window window = busyDialog.getWindow();

        if (null != window) {
            // Keep the screen on while deleting
            window.addFlags(128);
        }

        // The dialog is shown and given its message before the worker starts, so the worker
        // receives a dialog that is already visible.
        busyDialog.show();
        busyDialog.setMessage(owner.getString(R.string.str_rec_wait));
        (new Thread(() -> owner.deleteAllRecordings(busyDialog, this.tracker))).start();
    }
}
