/*
 * Hooks a preference click and LiveData updates into the settings screen. A click saves the last
 * known location as latitude, longitude and whole-metre altitude, or shows a toast when none is
 * available. As an observer, settingId 0 updates the sync progress bar and its rate summary. Other
 * ids update the delete button summary and the sync status line, then refresh the preferences.
 * Observers act only on a true value.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.core.content.ContextCompat;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Toast;

import androidx.lifecycle.Observer;
import androidx.preference.Preference;

import java.util.Locale;

//
// Various listeners hooked into preferences, both for action items and to monitor data changes
//
public final class SettingsChangeListener implements Observer, Preference.OnPreferenceClickListener {

    public final SettingsFragment settingsFragment;
    public final int settingId;

    public SettingsChangeListener(SettingsFragment settingsFragment, int settingId) {
        this.settingId = settingId;
        this.settingsFragment = settingsFragment;
    }

    // Preference click: store the last known location

    @Override
    @SuppressLint("MissingPermission")
    public boolean onPreferenceClick(Preference preference) {
        SettingsFragment fragment = settingsFragment;
        Location loc = null;

        // use location to get an approximate lat/lon, alt in meters
        if( ContextCompat.checkSelfPermission( fragment.activity, Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
            LocationManager lm = (LocationManager)fragment.activity.getSystemService(Context.LOCATION_SERVICE);
            if( lm != null ) {
                loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                if( loc == null)
                    loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if( loc != null ) {
                    // Altitude is truncated to whole metres, e.g. 123.9 becomes "123"; all three
                    // values are stored as strings.
                    fragment.prefs.edit().
                            putString("pref_key_loc_lat", String.valueOf(loc.getLatitude())).
                            putString("pref_key_loc_lon", String.valueOf(loc.getLongitude())).
                            putString("pref_key_loc_altM", String.valueOf((int)loc.getAltitude())).apply();
                }
            }
        }
        // Toasts when the permission is missing, there is no location manager or no fix exists.
        if( loc == null )
            Toast.makeText(fragment.activity, fragment.getString( R.string.warning_no_location), Toast.LENGTH_SHORT).show();
        return true;    // we consumed the click
    }

    @Override
    public void onChanged( Object newValue ) {
        boolean state;
        SettingsFragment fragment = settingsFragment;
        switch( this.settingId ) {
            case 0:
                state = (Boolean) newValue;
                // The totalFiles check avoids division by zero, and a negative rate skips the
                // update.
                if( state && fragment.dbHelper.totalFiles > 0 && fragment.dbHelper.rate >= 0.f ) {
                    // Integer percentage, truncated: 30 of 120 files gives 3000 / 120 = 25.
                    int progress = fragment.dbHelper.uploadedFiles * 100 / fragment.dbHelper.totalFiles;
                    fragment.syncProgressPref.setProgress(progress);
                    // E.g. rate 1.5, kbps 12.0 and 90 left give "1.5 fps   12.0 kBps  90 remain";
                    // the default locale may change the decimal mark.
                    String summary = String.format(Locale.getDefault(), "%.1f fps   %.1f kBps  %d remain",
                            fragment.dbHelper.rate, fragment.dbHelper.kbps,
                            fragment.dbHelper.totalFiles - fragment.dbHelper.uploadedFiles);
                    fragment.syncProgressPref.setSummary(summary);
                    fragment.syncProgressPref.setVisible(true);
                }
                break;

            default:
                state = (Boolean) newValue;
                if( state ) {
                    Preference p = fragment.findPreference("pref_key_delete_btn");
                    if( p != null ) {
                        // Divides by 2^30 bytes per GiB: 5368709120 bytes gives 5.0.
                        float gigs = fragment.dbHelper.totalBytes / 1.0737418E9f;
                        // A negative limit means automatic deletion is off.
                        if( fragment.dbHelper.autoDeleteLimit < 0 )
                            p.setSummary(fragment.getString(R.string.auto_file_delete_off));
                        else
                            p.setSummary(fragment.getString(R.string.desc_delete_old, fragment.dbHelper.autoDeleteLimit, gigs));
                    }
                    // A null or empty status hides the progress bar; otherwise the status is shown
                    // as its title.
                    if( fragment.dbHelper.status == null || fragment.dbHelper.status.isEmpty() ) {
                        fragment.syncProgressPref.setVisible( false);
                    } else {
                        fragment.syncProgressPref.setTitle(fragment.getString(R.string.summary_dropbox_status, fragment.dbHelper.status));
                        fragment.syncProgressPref.setVisible(true);
                        // A negative rate clears the progress and summary left from earlier
                        // updates.
                        if( fragment.dbHelper.rate < 0.f ) {
                            fragment.syncProgressPref.setProgress(0);
                            fragment.syncProgressPref.setSummary( "");
                        }
                    }
                    fragment.refreshPreferences();
                }
                break;
        }
    }
}
