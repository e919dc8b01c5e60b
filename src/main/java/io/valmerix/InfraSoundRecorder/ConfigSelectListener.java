/*
 * Dialog click handler that loads the chosen JSON configuration by list index. Only when loading
 * returns jsonOK is the configuration applied and remembered in preferences.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;
import android.widget.Toast;

public final class ConfigSelectListener implements DialogInterface.OnClickListener {

    public final String[] configNames;
    public final SettingsFragment activity;

    public ConfigSelectListener(SettingsFragment activity, String[] configNames) {
        this.activity = activity;
        this.configNames = configNames;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String name = configNames[which];
        if (activity.dbHelper.loadJsonConfig(activity.activity, name) == AppSettings.JsonStatus.jsonOK) {
            activity.dbHelper.applyConfig();
            // Names beginning with "Factory " clear the stored configName and show no toast. Any
            // other name is stored as configName, with configIsEdited reset to false.
            if (name.startsWith("Factory ")) {
                activity.prefs.edit().remove("configName").apply();
            } else {
                activity.prefs.edit().putString("configName", name)
                        .putBoolean("configIsEdited", false).apply();
                Toast.makeText(activity.activity, activity.getString(2131886527, name), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
