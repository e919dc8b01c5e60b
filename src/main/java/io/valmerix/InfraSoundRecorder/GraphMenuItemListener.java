/*
 * Popup menu handler that switches the graph display. Item ids below 10 other than 0 pick an audio
 * display code, stored under pref_key_audio_disp, and show the graph fragment; every other id,
 * including 0, is stored as the sensor display. It then enables the date, playback list and low
 * power menu items that exist. Unless the fragment switch flag is set, it detaches and reattaches
 * the graph fragment so its view is rebuilt with the new choice.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;
import android.widget.PopupMenu;

import app.device.AppLogger;

public final class GraphMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final MainActivity activity;

    public GraphMenuItemListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        int i = MainActivity.defaultFlags;

        MainActivity mainActivity = this.activity;
        mainActivity.getClass();
        int itemId = menuItem.getItemId();
        AppLogger.log("Main", "graph menu selected: " + ((Object)menuItem.getTitle()));

        String string;
        // Ids below 10 select the audio display, the rest the sensor display
        if (itemId < 10 && itemId != 0) {
            // The code starts from the saved value, defaulting to W. Id 1 gives W, id 2 gives F
            // and id 4 gives S, while any other id, such as 3, keeps the saved code.
            string = mainActivity.prefs.getString("pref_key_audio_disp", "W");
            // The flag is cleared here, and the refresh at the end runs only while it is still
            // false.
            mainActivity.recorder.fragmentSwitched = Boolean.valueOf(false).booleanValue();
            if(itemId != 1) {
                if (itemId != 2) {
                    if (itemId == 4) {
                        string = "S";
                    }
                } else {
                    string = "F";
                }
            } else {
                string = "W";
            }
            // Choosing an audio display always leaves low power view before the graph fragment is
            // shown.
            mainActivity.recorder.lowPowerView = false;
            mainActivity.showFragment("graph");
            mainActivity.prefs.edit().putString("pref_key_audio_disp", string).apply();
        } else {
            mainActivity.prefs.edit().putInt("pref_key_sensor_disp", itemId).apply();
        }

        if (mainActivity.dateMenuItem != null) {
            mainActivity.dateMenuItem.setEnabled(true);
        }
        if (mainActivity.playbackListMenuItem != null) {
            mainActivity.playbackListMenuItem.setEnabled(true);
        }
        if (mainActivity.lowPowerMenuItem != null) {
            mainActivity.lowPowerMenuItem.setEnabled(true);
        }

        // Detaching and then reattaching in two committed transactions makes the fragment recreate
        // its view, so it picks up the preference just written.
        if (!mainActivity.recorder.fragmentSwitched) {
            Fragment fragment = mainActivity.fragmentManager.findFragmentByTag("graph");
            if (fragment != null) {
                FragmentManager manager1 = mainActivity.fragmentManager;
                manager1.getClass();
                FragmentTransaction transaction = manager1.beginTransaction();
                transaction.detach(fragment);
                transaction.commit();

                FragmentManager manager2 = mainActivity.fragmentManager;
                manager2.getClass();
                FragmentTransaction attachTransaction = manager2.beginTransaction();
                attachTransaction.attach(fragment);
                attachTransaction.commit();
            }
        }
        return true;
    }
}
