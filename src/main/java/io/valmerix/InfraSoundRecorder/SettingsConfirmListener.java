package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

/** OK on the account-in-use warning: the settings are shown anyway. */
public final class SettingsConfirmListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public SettingsConfirmListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showFragment("settings");
    }
}
