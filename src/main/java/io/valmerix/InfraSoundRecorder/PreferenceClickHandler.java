/*
 * Serves two preference buttons, chosen by mode. Mode 0 asks dbHelper for a folder to delete: none
 * gives a toast and a false return, otherwise a confirmation dialog whose Yes goes to
 * DeleteConfirmListener. Any other mode collects config names from the "settings" subfolder and
 * from .json assets marked "Factory ". It shows them in a picker handled by ConfigSelectListener.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.documentfile.provider.DocumentFile;
import android.app.AlertDialog;
import android.widget.Toast;

import androidx.preference.Preference;

import java.util.ArrayList;

public final class PreferenceClickHandler implements Preference.OnPreferenceClickListener {

    public final int mode;
    public final SettingsFragment settingsFragment;

    public PreferenceClickHandler(SettingsFragment settingsFragment, int mode) {
        this.mode = mode;
        this.settingsFragment = settingsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = this.settingsFragment;
        switch( this.mode ) {

            // when DELETE button pushed
            case 0:
                boolean result = true;
                DocumentFile dir = fragment.dbHelper.findFilesToDelete();
                if( dir == null ) {
                    Toast.makeText(fragment.activity,  R.string.no_files_to_delete, Toast.LENGTH_SHORT).show();
                    result = false;
                } else {
                    String msg = fragment.getString(R.string.confirm_delete, fragment.dbHelper.describeUri(dir.getUri()));
                    new AlertDialog.Builder(fragment.activity)
                            .setMessage(msg)
                            .setTitle(R.string.delete_files)
                            .setPositiveButton(R.string.yes, new DeleteConfirmListener(fragment, dir))
                            .setNegativeButton(R.string.cancel, null)
                            .show();
                }
                // False reports the click as unhandled; that happens only when there is nothing to
                // delete.
                return result;

            default: // select an old config
                ArrayList<String> al = new ArrayList<>();
                DocumentFile settings = fragment.dbHelper.getSubfolder("settings");
                if( settings != null ) {                    // get users settings recordings
                    DocumentFile[] files = settings.listFiles();
                    for (DocumentFile file : files ) {    // get config files from user directory
                        String s = file.getName();
                        // Only .json names are kept, without the extension: "quiet.json" becomes
                        // "quiet".
                        if( s != null && s.endsWith(".json") )
                            al.add(s.substring(0, s.length() - 5));
                    }
                }
                // A failed asset listing is ignored, so the dialog still shows the user configs.
                try { // get the asset configs, identify them as factory configs
                    String[] assets = fragment.activity.getAssets().list("");
                    for (String a : assets )
                        if( a!=null && a.endsWith(".json"))
                            al.add("Factory " + a.substring(0, a.length() - 5));
                } catch (Exception ignore) {}

                // The same array goes to ConfigSelectListener, so the clicked index refers to
                // these strings; with none found the dialog shows only Cancel.
                String [] choices = al.toArray(new String[0]);
                new AlertDialog.Builder(fragment.activity)
                        .setTitle(R.string.select_config_title)
                        .setItems(choices, new ConfigSelectListener(fragment, choices))
                        .setNegativeButton(R.string.cancel, null)
                        .show();
                return true;
        }
    }
}
