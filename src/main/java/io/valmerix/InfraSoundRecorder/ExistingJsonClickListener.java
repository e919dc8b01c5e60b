/*
 * Dialog click handler that logs the chosen JSON name and asks the settings fragment to open it.
 * The click index is used directly on jsonNames, so the array must match the dialog's item list.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.util.Log;

public final class ExistingJsonClickListener implements DialogInterface.OnClickListener {

    public final String[] jsonNames;
    public final SettingsFragment activity;

    public ExistingJsonClickListener(SettingsFragment activity, String[] jsonNames) {
        this.activity = activity;
        this.jsonNames = jsonNames;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.d("SET", "Existing JSON " + jsonNames[which]);
        activity.openExistingJson(jsonNames[which]);
    }
}
