/*
 * Dialog button listener that stores "80" under the given key and sets the same value on the
 * ListPreference, so the saved setting and the shown choice agree.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.preference.ListPreference;

public final class ResetClickListener implements DialogInterface.OnClickListener {

    public final SharedPreferences prefs;
    public final String prefKey;
    public final ListPreference listPreference;

    public ResetClickListener(SharedPreferences prefs, String prefKey, ListPreference listPreference) {
        this.prefs = prefs;
        this.prefKey = prefKey;
        this.listPreference = listPreference;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        prefs.edit().putString(prefKey, "80").apply();
        listPreference.setValue("80");
    }
}
