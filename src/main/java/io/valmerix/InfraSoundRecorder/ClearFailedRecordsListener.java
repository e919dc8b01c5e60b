/*
 * On confirmation, sets status 0 on every row of the send table that has status 1 and the helper's
 * account, inside one transaction. It then sets the preference summary to the clean-fails string.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import androidx.preference.Preference;

import app.device.AppLogger;

public final class ClearFailedRecordsListener implements DialogInterface.OnClickListener {
    public final SettingsFragment owner;
    public final Preference preference;

    public ClearFailedRecordsListener(final SettingsFragment owner, final Preference preference) {
        this.owner = owner;
        this.preference = preference;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final AppSettings db = this.owner.dbHelper;
        final SQLiteDatabase writableDb = db.getWritableDatabase();
        writableDb.beginTransaction();

        try {
            // Mark the current account's failed uploads as pending again
            final ContentValues values = new ContentValues();
            values.put("status", 0);
            writableDb.update("send", values, "status=1 AND acct=?", new String[]{db.account});
            // This line runs only when update returns normally. If update throws, endTransaction
            // rolls the change back and the error is only logged.
            writableDb.setTransactionSuccessful();
        } catch (Exception ex) {
            AppLogger.error("ISRDb", "clearFailedRecords exception:" + ex.getMessage());
        } finally {
            writableDb.endTransaction();
        }

        // The summary is reset whether or not the update succeeded.
        final String buttonName = this.owner.getString(R.string.str_clean_fails);
        this.preference.setSummary(buttonName);
    }
}
