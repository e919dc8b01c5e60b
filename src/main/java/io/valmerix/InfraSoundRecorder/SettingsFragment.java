/*
 * Builds the recorder's settings screen from a preferences resource, fills each summary from
 * SharedPreferences, and attaches input validators and click handlers to its fields and buttons.
 * While the fragment is resumed it reacts to preference changes: it rejects invalid user ids,
 * corrects out-of-range coordinates, and drops Stockwell transform state under the view model's
 * locks. It also marks the loaded configuration as edited. saveConfiguration copies the
 * preferences into the shared AppConfig, serializes it to JSON and writes it into the settings
 * subfolder, clearing the edited flag on success. State shared with the rest of the app sits in
 * the AppSettings instance and its RecorderViewModel; onCreatePreferences must run first because
 * it sets activity, dbHelper and prefs for every other method.
 */
package io.valmerix.InfraSoundRecorder;

import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;

import com.networknt.schema.ValidationMessage;

import io.valmerix.config.AppConfig;
import io.valmerix.config.ConfigException;
import io.valmerix.config.ValmeRixConfig;
import io.valmerix.stockwell.IterativeStockwellTransform;

import account.DeleteAccountClickListener;
import app.callbacks.LongitudeValidator;
import app.callbacks.PreferenceCallback;
import app.device.AppLogger;
import app.device.MessengerFilter;
import app.runtime.AltitudeValidator;
import appinfo.AppSettingsClickListener;
import buttons.FolderClickListener;
import buttons.UnsentFilesClickListener;
import cleanup.CleanFolderClickListener;
import dialogs.BusyDialog;
import input.SyncUserIdValidator;
import location.LatitudeValidator;
import storage.StorageSpaceValidator;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The fragment is its own SharedPreferences listener; registration is tied to onResume and
 * onPause, so change handling runs only while the screen is in the foreground.
 */
public class SettingsFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Host activity, captured in onCreatePreferences; used as the context for permission checks,
     * toasts, dialogs and the content resolver.
     */
    public FragmentActivity activity;
    /**
     * Default shared preferences of the activity; the summary methods read from this, while
     * onSharedPreferenceChanged works on the instance passed to it.
     */
    public SharedPreferences prefs;
    /**
     * App-wide AppSettings instance holding the account, database, config, root folder and view
     * model; null until onCreatePreferences runs.
     */
    public AppSettings dbHelper = null;
    /**
     * Sync progress bar, set to 0 when the screen is built; stays null if the resource has no such
     * key.
     */
    public ProgressBarPreference syncProgressPref;

    @Override
    public final void onPause() {
        // Unregistering before super.onPause mirrors the registration in onResume, so no change
        // callbacks arrive while the screen is paused.
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        Objects.requireNonNull(preferences);
        preferences.unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public final void onResume() {
        // Registering before the summaries are rebuilt means changes made from here on update the
        // screen immediately.
        SharedPreferences preferences = getPreferenceManager().getSharedPreferences();
        Objects.requireNonNull(preferences);
        preferences.registerOnSharedPreferenceChangeListener(this);
        super.onResume();
        // list the missing permissions in the app settings summary
        Preference appSettings = findPreference("pref_key_app_settings");
        if (appSettings != null) {
            // Each check appends one newline-terminated line; checkSelfPermission returns 0
            // (PERMISSION_GRANTED) when granted, so any non-zero result counts as missing.
            // Background location is a separate permission only from API 29, and the auto-revoke
            // exemption exists only from API 30, so older devices skip those lines.
            int sdk = Build.VERSION.SDK_INT;
            String missing;
            if (sdk >= 29 && ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
                missing = getString(2131886578) + "\n";
            } else {
                missing = "";
            }
            if (sdk >= 30 && !activity.getPackageManager().isAutoRevokeWhitelisted()) {
                missing = missing + getString(2131886588) + "\n";
            }
            if (ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_FINE_LOCATION") != 0) {
                missing = missing + getString(2131886577) + "\n";
            }
            if (ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                missing = missing + getString(2131886535) + "\n";
            }
            // The fixed trailing text is always appended, so with every permission granted the
            // summary is just that text.
            appSettings.setSummary(missing + getString(2131886369));
        }
        // The folder summary is rebuilt on each resume and also by refreshPreferences.
        updateFolderSummary();
    }

    @Override
    public final void onViewCreated(View v, Bundle state) {
        super.onViewCreated(v, state);
        AppLogger.info("SET", "onViewCreated");
        // Observers are bound to the view lifecycle, so they are removed when the view is
        // destroyed and added again if it is recreated. dbHelper is already set here because
        // onCreatePreferences runs during onCreate, before the view exists. The integer given to
        // SettingsChangeListener selects its role; 2 is used below for the fill-location button.
        LifecycleOwner lifecycleOwner = getViewLifecycleOwner();
        RecorderViewModel recorder = dbHelper.getViewModel();
        recorder.uploadChanged.observe(lifecycleOwner, new SettingsChangeListener(this, 0));
        recorder.statsChanged.observe(lifecycleOwner, new SettingsChangeListener(this, 1));
    }

    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        this.activity = getActivity();
        AppLogger.info("SET", "onCreatePreferences");
        // build a new preference screen and attach it as the base class does
        setPreferencesFromResource(R.xml.preferences, rootKey);

        // dbHelper and prefs are assigned after the resource is inflated but before any summary
        // update, since every update method reads them.
        dbHelper = AppSettings.getInstance(activity);
        prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        // fill in summaries
        updateSampleRateSummary(); // sample rate and size
        updateSourceSummary(); // source
        updateSensorSummary(); // sensors
        updateSpaceSummary(); // fileSpace
        updateLocationSummaries(); // location
        // user defense
        EditTextPreference userId = (EditTextPreference) findPreference("pref_key_sync_user_id");
        if (userId != null) {
            userId.setOnBindEditTextListener(new SyncUserIdValidator());
        }
        EditTextPreference fileSpace = (EditTextPreference) findPreference("pref_key_filemgmt_space");
        if (fileSpace != null) {
            fileSpace.setOnBindEditTextListener(new StorageSpaceValidator());
        }
        EditTextPreference locLat = (EditTextPreference) findPreference("pref_key_loc_lat");
        if (locLat != null) {
            locLat.setOnBindEditTextListener(new LatitudeValidator());
        }
        EditTextPreference locLon = (EditTextPreference) findPreference("pref_key_loc_lon");
        if (locLon != null) {
            locLon.setOnBindEditTextListener(new LongitudeValidator());
        }
        EditTextPreference locAlt = (EditTextPreference) findPreference("pref_key_loc_altM");
        if (locAlt != null) {
            locAlt.setOnBindEditTextListener(new AltitudeValidator());
        }
        // button listeners
        Preference appSettings = findPreference("pref_key_delete_btn");
        if (appSettings != null) {
            appSettings.setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));
        }
        appSettings = findPreference("pref_key_clean_btn");
        if (appSettings != null) {
            appSettings.setOnPreferenceClickListener(new CleanFolderClickListener(appSettings, this));
        }
        appSettings = findPreference("pref_key_folder_btn");
        if (appSettings != null) {
            appSettings.setOnPreferenceClickListener(new FolderClickListener(this, appSettings));
        }
        String account = dbHelper.account;
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String[] args = { account };
        // Counts rows in the send table with status 1 for the current account. Example: three rows
        // whose sizes sum to 3,145,728 bytes give count 3 and size 3072 KB. The unsent-files
        // button is shown only when the count is positive.
        Cursor cursor = db.rawQuery("SELECT COUNT(*), SUM(size) FROM send WHERE status =1 AND acct=?", args);
        int count = 0;
        long size = 0;
        if (cursor.moveToFirst()) {
            // count of unsent files and their size in KB
            count = cursor.getInt(0);
            size = cursor.getLong(1) / 1024;
        }
        cursor.close();
        if (count > 0) {
            Preference btn = findPreference("pref_key_sendFail_btn");
            if (btn != null) {
                btn.setVisible(true);
                String summary = getString(R.string.unsent, count, size);
                btn.setSummary(summary);
                btn.setOnPreferenceClickListener(new UnsentFilesClickListener(this, btn));
            }
        }

        appSettings = findPreference("pref_key_app_settings");
        if (appSettings != null) {
            appSettings.setOnPreferenceClickListener(new AppSettingsClickListener(this));
        }

        // The cast assumes the resource declares this key as a ProgressBarPreference.
        syncProgressPref = (ProgressBarPreference) findPreference("pref_key_sync_prog");
        if (syncProgressPref != null) {
            syncProgressPref.setProgress(0);
        }

        Preference location = findPreference("pref_key_fillLocation");
        if (location != null) {
            location.setOnPreferenceClickListener(new SettingsChangeListener(this, 2));
        }

        Preference saveBtn = findPreference("pref_key_saveSettings");
        if (saveBtn != null) {
            saveBtn.setOnPreferenceClickListener(new PreferenceCallback(this));
        }
        Preference restoreBtn = findPreference("pref_key_restoreSettings");
        if (restoreBtn != null) {
            restoreBtn.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));
        }
        Preference deleteAcct = findPreference("pref_key_deleteAcctBtn");
        if (deleteAcct != null) {
            deleteAcct.setOnPreferenceClickListener(new DeleteAccountClickListener(this));
        }
        // custom server prefs are shown only with that feature flag
        String features = prefs.getString("pref_features", "");
        if (!features.contains("ENSCO")) {
            return;
        }
        List<String> buttons = Arrays.asList("pref_key_custom_sync", "pref_key_cus_sync_url",
                    "pref_key_custom_push", "pref_key_cus_push_url",
                    "pref_key_custom_auth", "pref_key_cus_auth_url",
                    "pref_key_custom_C2", "pref_key_cus_C2_url");
        Preference sPref;
        for (String s : buttons) {
            sPref = findPreference(s);
            if (sPref != null) {
                sPref.setVisible(true);
            }
        }
    }

    @Override
    public final void onDisplayPreferenceDialog(Preference preference) {
        // The fixed tag marks any open preference dialog; returning when one exists stops a second
        // dialog from stacking on top, for example after a quick double tap.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager.findFragmentByTag("androidx.rdvx.DIALOG") != null) {
            return;
        }
        // SensorListPreference gets SensorDialogFragment, which receives the preference key in its
        // arguments and this fragment as its target; every other type falls back to the library's
        // default dialog.
        if (preference instanceof SensorListPreference) {
            final String key = preference.getKey();
            SensorDialogFragment f = new SensorDialogFragment();
            Bundle args = new Bundle(1);
            args.putString("key", key);
            f.setArguments(args);
            f.setTargetFragment(this, 0);
            f.show(fragmentManager, "androidx.rdvx.DIALOG");
        }
        else {
            super.onDisplayPreferenceDialog(preference);
        }
    }

    /**
     * Writes the value and mirrors it in the switch, but only when the switch exists on the
     * screen, so an unknown key changes nothing. The write fires onSharedPreferenceChanged while
     * the listener is registered.
     */
    public final void setSwitchValue(SharedPreferences prefs, String key, boolean value) {
        SwitchPreference pref = (SwitchPreference) findPreference(key);
        if (pref != null) {
            prefs.edit().putBoolean(key, value).apply();
            pref.setChecked(value);
        }
    }

    /**
     * The sleeps pause between steps. Any exception, including an interrupted sleep, is logged and
     * ends the deletion early, but busy is still dismissed and the refresh event is still posted.
     * Only directories are removed; plain files in the folder are never touched.
     */
    public final void deleteAllRecordings(BusyDialog busy, DocumentFile folder) {
        String startYear = "2020";
        String endYear = "2100";
        try {
            Thread.sleep(500);
            dbHelper.clear();
            if (folder != null && folder.exists() && folder.isDirectory()) {
                final DocumentFile[] list = folder.listFiles();
                for (DocumentFile f : list) {
                    String name = f.getName();
                    // Names are compared as strings, so only directories named from "2020" up to
                    // but not including "2100" are removed. "2023" is deleted, "1999" sorts before
                    // "2020" and is kept, and "settings" sorts after "2100" because "s" comes
                    // after "2", so it is kept too.
                    if (f.isDirectory() && (name != null) && (name.compareTo(startYear) >= 0) && (name.compareTo(endYear) < 0)) {
                        f.delete();
                    }
                    Thread.sleep(200);
                }
            }
            Thread.sleep(1000);
        } catch (Exception e) {
            AppLogger.error("SET", "delete all exc: " + e.getMessage());
        }
        busy.dismiss();
        EventBus.getDefault().post(new AuthPayload("file_refresh"));
    }

    /*
        SharedPreferenceChangeListener
     */
    @SuppressLint("RestrictedApi")
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The key is null when the preferences are cleared on newer Android versions; returning
        // avoids calling equals on null.
        if (key == null) {
            return;
        }
        AppLogger.info("SET", "pref changed:" + key);
        if(key.equals("pref_key_sync_user_id")) {
            // setActiveId receives the raw string before the numeric check below, a request event
            // is posted, and the remote log filter gets the resulting activeId.
            String _id = prefs.getString(key, null);
            if (_id != null) {
                DeviceId deviceId = DeviceId.getInstance(activity);
                deviceId.setActiveId(_id);
                int id = deviceId.activeId;
                EventBus.getDefault().post(new EventMessage("request", "rdvxid"));
                AppLogger.info("SET", "changed Skylark ID " + _id + ", " + id);
                if (AppLogger.remoteEnabled()) {
                    AppLogger.remote.addFilter(new MessengerFilter("valmerix.id", id));
                }
                // An empty string skips validation. A non-empty value that does not parse, or
                // parses to 0, is removed with a toast: "abc" and "0" are both removed, "1234"
                // stays. Removing the key fires this listener again with the same key; getString
                // then returns null and the block is skipped, so it does not loop.
                if (!_id.isEmpty()) {
                    int id_n = 0;
                    try {
                        id_n = Integer.parseInt(_id);
                    } catch (Exception e) {
                        // ignore
                    }
                    // set as empty
                    if (id_n == 0) {
                        prefs.edit().remove(key).apply();
                        Toast.makeText(activity, R.string.user_id_invalid, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
        // keep location preferences in range
        if (key.equals("pref_key_loc_gps") || key.equals("pref_key_loc_lat") || key.equals("pref_key_loc_lon") || key.equals("pref_key_loc_altM")) {
            // lat starts at 0, so an unparseable value is treated as 0 and left unchanged. An
            // out-of-range latitude is clamped to the nearer pole: 95.5 becomes "90.0" and -100
            // becomes "-90.0". The putString fires this listener again, and that second pass finds
            // the value in range.
            double lat = 0, lon;
            String slat = prefs.getString("pref_key_loc_lat", "0");
            if (!slat.isEmpty()) {
                try {
                    lat = Double.parseDouble(slat);
                } catch (Exception e) {
                    // ignore
                }
                if ((lat > 90.) || (lat < -90.)) {
                    String smax = (lat > 0) ? "90.0" : "-90.0";
                    prefs.edit().putString("pref_key_loc_lat", smax).apply();
                    Toast.makeText(activity, getString(R.string.loc_lat_invalid, lat), Toast.LENGTH_SHORT).show();
                }
            }
            // Longitude bounds are open, so 180 and -180 are both rejected. Any out-of-range value
            // is reset to "0" instead of being clamped; 190 becomes 0. An unparseable value is
            // read as 0 and its stored text is left as is.
            String slon = prefs.getString("pref_key_loc_lon", "0");
            if (!slon.isEmpty()) {
                try {
                    lon = Double.parseDouble(slon);
                } catch (Exception e) {
                    lon = 0.;
                }
                if ((lon <= -180.) || (lon >= 180.)) {
                    prefs.edit().putString("pref_key_loc_lon", "0").apply();
                    Toast.makeText(activity, getString(R.string.loc_lon_invalid, lon), Toast.LENGTH_SHORT).show();
                }
            }
            // apply updates the in-memory values at once, so these summaries already show any
            // corrected numbers.
            updateLocationSummaries();
        }
        // sample rate changed
        if (key.equals("pref_key_rec_samplerateHz")) {
            // The stored rate must parse as an integer; the default is "80". At 8000 Hz or more a
            // confirmation dialog appears unless dbHelper.ready is set. OK only dismisses it,
            // while the negative button hands the key and list to ResetClickListener.
            ListPreference rate = (ListPreference) findPreference(key);
            String sampleRate = prefs.getString(key, "80");
            int irate = Integer.parseInt(sampleRate);
            if (irate >= 8000) {
                if ((rate != null) && !dbHelper.ready) {
                    new AlertDialog.Builder(activity)
                            .setMessage(R.string.rate_confirm)
                            .setTitle(2131886419)
                            .setPositiveButton(R.string.ok, new DismissListener())
                            .setNegativeButton(R.string.return_to, new ResetClickListener(prefs, key, rate))
                            .show();
                }
            }
            AppLogger.info("SET", "setting sample rate " + sampleRate);
            RecorderViewModel recorder = dbHelper.getViewModel();
            // The graph is restarted with the new rate, and the view model's station id is
            // cleared. Both the rate and size summaries are rebuilt because the size choices
            // depend on the rate.
            recorder.updateGraph(irate, true, 0L, new float[]{}, null);
            recorder.setStationId("");
            updateSampleRateSummary(); // refresh the list
        }
        // A size change needs only the summary text; the choice list depends on the rate alone.
        if (key.equals("pref_key_rec_sampleSize")) {
            updateSampleRateSummary();
        }
        if (key.equals("pref_key_rec_source")) {
            updateSourceSummary();
        }
        if (key.equals("pref_key_rec_devices")) {
            updateSensorSummary();
            // reset sensor status default visibility
            prefs.edit().putInt("pref_key_sensor_disp", 0).apply();
        }
        if (key.equals("pref_key_filemgmt_space")) {
            updateSpaceSummary();
        }

        if (key.equals("pref_key_stx_band")
                || key.equals("pref_key_UseStockwell")) {
            RecorderViewModel recorder = dbHelper.getViewModel();
            // width for transform; cached transforms are dropped so they are rebuilt
            if (key.equals("pref_key_stx_band")) {
                // The band comes from a text preference parsed as a double, with a default of
                // "24"; non-numeric text throws here before any lock is taken.
                double w = Double.parseDouble(prefs.getString(key, "24"));
                // Both locks are held while the shared transform and each channel's transform are
                // freed and nulled and the new band is stored. This makes the whole change a
                // single step for any other holder of these locks. They are taken transform-first
                // and released in reverse order.
                ReentrantLock transformLock = recorder.transformLock;
                transformLock.lock();
                ReentrantLock channelLock = recorder.channelLock;
                channelLock.lock();
                IterativeStockwellTransform transform = recorder.stockwell;
                if (transform != null) {
                    transform.free();
                    recorder.stockwell = null;
                }
                // The sample counter is reset to 0 along with the dropped transform.
                recorder.transformSamples = 0;
                SparseArray<RecorderViewModel.ChannelSettings> channels = recorder.channels;
                int channelCount = channels.size();
                for (int n = 0; n < channelCount; n++) {
                    RecorderViewModel.ChannelSettings channel = channels.valueAt(n);
                    IterativeStockwellTransform channelTransform = channel.stockwell;
                    if (channelTransform != null) {
                        channelTransform.free();
                        channel.stockwell = null;
                    }
                }
                recorder.stxBand = w;
                channelLock.unlock();
                transformLock.unlock();
            }
            if (key.equals("pref_key_UseStockwell")) {
                // Only the transform lock is taken here because channel transforms are left alone;
                // the flag is read from the view model's own prefs with a default of true.
                ReentrantLock transformLock = recorder.transformLock;
                transformLock.lock();
                IterativeStockwellTransform transform = recorder.stockwell;
                if (transform != null) {
                    transform.free();
                    recorder.stockwell = null;
                }
                recorder.transformSamples = 0;
                recorder.useStockwell = recorder.prefs.getBoolean("pref_key_UseStockwell", true);
                transformLock.unlock();
            }
        }
        // mark the configuration as edited by the user
        if (!key.equals("pref_key_stx_band")
                && !key.equals("pref_key_UseStockwell")
                && !key.equals("pref_key_show_yamnet")
                && !key.equals("pref_key_enable_yamnet")
                && !key.equals("configIsEdited") && !key.equals("configName")
                && !key.equals("pref_key_cmdAndCtrl")
                && (dbHelper != null) && !dbHelper.ready && !prefs.getBoolean("configIsEdited", false)) {
            ValmeRixConfig config = dbHelper.config;
            if (config != null) {
                AppConfig app = config.appConfig;
                boolean blank = false;
                // a blank id or description does not count as an edit
                if (key.equals("pref_key_sync_user_id")) {
                    // The blank test reads the id and description stored in the config, not the
                    // new preference value; for every other key blank stays false, and the change
                    // counts as an edit.
                    blank = app.stationId.isEmpty() || app.stationId.equals("0");
                } else if (key.equals("pref_key_station_desc")) {
                    blank = app.stationDescription.isEmpty();
                }
                if (!blank) {
                    prefs.edit().putBoolean("configIsEdited", true).apply();
                    dbHelper.jsonStatus = AppSettings.JsonStatus.jsonEdited;
                    Log.d("SET", "EDITED " + key);
                }
            }
        }
    }

    /**
     * The codes "U", "V" and "D" pick items 0, 1 and 2 of src_values. Any other or missing value
     * leaves only the title followed by a space.
     */
    public final void updateSourceSummary() {
        ListPreference source = (ListPreference) findPreference("pref_key_rec_source");
        if (source == null)
            return;
        final String title = getString(R.string.strSource);
        final String[] values = getResources().getStringArray(R.array.src_values);
        String subTitle = title + " ";
        String input = prefs.getString(source.getKey(), "");
        switch (input) {
            case "U":
                subTitle += values[0];
                break;
            case "V":
                subTitle += values[1];
                break;
            case "D":
                subTitle += values[2];
                break;
            default:
                break;
        }
        source.setSummary(subTitle);
    }

    public final void updateSensorSummary() {
        final SensorListPreference sensors = (SensorListPreference) findPreference("pref_key_rec_devices");
        if (sensors == null) {
            return;
        }

        // A missing set is treated as empty. For each selected value the entry values are
        // searched, and the first match's label is appended, comma-separated after the first.
        // Labels follow set iteration order, not list order, and values with no match add no
        // label.
        Set<String> sels = prefs.getStringSet(sensors.getKey(), null);
        if (sels == null) {
            sels = new HashSet<>();
        }

        StringBuilder sb = new StringBuilder(getString(R.string.strDevices));
        sb.append(": ");
        boolean noSensors = true;
        boolean first = true;
        boolean needCamera = false;
        final int len = sensors.getEntries().length;
        for (String s : sels) {
            for (int i = 0; i < len; i++) {
                if (s.equals(sensors.getEntryValues()[i].toString())) {
                    if (first) {
                        first = false;
                    } else {
                        sb.append(", ");
                    }
                    sb.append(sensors.getEntries()[i]);
                    noSensors = false;
                    break;
                }
            }
            // camera requires permission
            int is = Integer.parseInt(s);
            if (is == 990 || is == 991) {
                needCamera = true;
            }
        }
        // show click to select
        if (noSensors) {
            sb.append(getString(R.string.nosensors));
        }
        sensors.setSummary(sb);

        if (needCamera) {
            EventBus.getDefault().post(
                    new EventMessage(new String[] {Manifest.permission.CAMERA}, "PermissionRequest"));
        }
    }

    public final void updateSampleRateSummary() {
        ListPreference rate = (ListPreference) findPreference("pref_key_rec_samplerateHz");
        if (rate == null) {
            return;
        }
        // Rate codes other than the four listed, including the default "80", use entries[0].
        final String title = getString(R.string.strSampleRate) + " ";
        String subTitle = title;
        final String[] entries = getResources().getStringArray(R.array.rate_Hz);
        String r = prefs.getString(rate.getKey(), /* default */ "80");

        // samples per unit of the size setting and the smallest size choice
        int scale;
        int ov;
        // Example: "16000" gives scale 16384 with a smallest size of 2, while "48000" gives 65536
        // and starts at 4.
        switch (r) {
            case "800":
                subTitle += entries[1];
                scale = 1024;
                ov = 2;
                break;
            case "8000":
                subTitle += entries[2];
                scale = 8192;
                ov = 2;
                break;
            case "16000":
                subTitle += entries[3];
                scale = 16384;
                ov = 2;
                break;
            case "48000":
                subTitle += entries[4];
                scale = 65536;
                ov = 4;
                break;
            default:
                subTitle += entries[0];
                scale = 128;
                ov = 2;
                break;
        }
        rate.setSummary(subTitle);

        ListPreference size = (ListPreference) findPreference("pref_key_rec_sampleSize");
        if (size == null)
            return;
        // The window length in samples is the scale times the size setting. At 800 Hz with size
        // "32" that is 1024 × 32 = 32768 points, and 32768 / 800 ≈ 41 s. Size "999" instead
        // selects a 30 s window at each listed rate: 2400 points at 80 Hz, 24000 at 800 Hz, up to
        // 1440000 at 48000 Hz.
        final float Hz = Float.parseFloat(r);
        String sampleCount = prefs.getString("pref_key_rec_sampleSize", "32");
        int base = scale * Integer.parseInt(sampleCount);
        if (sampleCount.equals("999")) {
            switch (r) {
                case "80":
                    base = 2400;
                    break;
                case "800":
                    base = 24000;
                    break;
                case "8000":
                    base = 240000;
                    break;
                case "16000":
                    base = 480000;
                    break;
                case "48000":
                    base = 1440000;
                    break;
            }
        }
        // The summary is the fixed text followed by, in the example above, " 41 s, 32768 pts";
        // %.0f rounds the seconds.
        String desc = getString(2131886418);
        float seconds = base / Hz;
        int pts = base;
        subTitle = String.format(Locale.getDefault(), " %.0f s, %d pts", seconds, pts);
        size.setSummary(desc + subTitle);

        // update choices in list
        ArrayList<CharSequence> sampleDesc = new ArrayList<>();
        ArrayList<CharSequence> sampleScale = new ArrayList<>();

        // Builds one choice per power of two, from the smallest size up to 32, and inserts the 30
        // s choice, valued 999, just before 32. At 80 Hz the values 2, 4, 8, 16, 999 and 32 give
        // 256, 512, 1024, 2048, 2400 and 4096 points, which is 3, 6, 13, 26, 30 and 51 s.
        int end = 32;
        while (ov <= end) {
            if (ov == end) {
                // extra choice with a fixed window, stored as 999
                switch (r) {
                    case "800":
                        base = 24000;
                        break;
                    case "8000":
                        base = 240000;
                        break;
                    case "16000":
                        base = 480000;
                        break;
                    case "48000":
                        base = 1440000;
                        break;
                    default:
                        base = 2400;
                        break;
                }
                seconds = base / Hz;
                subTitle = String.format(Locale.getDefault(), "%3.0f s, %d pts", seconds, base);
                sampleDesc.add(subTitle);
                sampleScale.add(String.valueOf(999));
            }
            // base is overwritten only after the 999 entry has used it, so the regular entry for
            // the current ov always follows.
            base = scale * ov;
            seconds = base / Hz;
            subTitle = String.format(Locale.getDefault(), "%3.0f s, %d pts", seconds, base);
            sampleDesc.add(subTitle);
            sampleScale.add(String.valueOf(ov));
            ov *= 2;
        }

        // Entries and values are replaced together from lists filled in step, so index i of one
        // still labels index i of the other.
        CharSequence[] listDesc = sampleDesc.toArray(new CharSequence[0]);
        CharSequence[] listScale = sampleScale.toArray(new CharSequence[0]);
        size.setEntries(listDesc);
        size.setEntryValues(listScale);
    }

    /**
     * Nothing changes when the button or the root folder is missing. Otherwise the summary is
     * describeUri's text for the folder on one line, with the fixed description below.
     */
    public final void updateFolderSummary() {
        String subTitle;
        Preference folder = findPreference("pref_key_folder_btn");
        if (folder != null) {
            String description = getString(R.string.strFilesDesc);
            DocumentFile appFolder = dbHelper.getRootFolder();
            if (appFolder == null) {
                return;
            }
            subTitle = dbHelper.describeUri(appFolder.getUri()) + "\n" + description;
            folder.setSummary(subTitle);
        }
    }

    public final void updateSpaceSummary() {
        Preference p = findPreference("pref_key_filemgmt_space");
        if (p == null)
            return;

        // The allowance defaults to 4 GB. Empty text keeps 4 silently; unparseable text keeps 4
        // and raises a toast and a log warning. Used space is the root folder size in bytes
        // divided by 1024³, so 536,870,912 bytes shows as 0.5.
        float avail = 4;
        float used = dbHelper.folderSize(dbHelper.getRootFolder()) / (1024f * 1024f * 1024f);

        String _size = prefs.getString(p.getKey(), "4");
        if (!_size.isEmpty()) {
            try {
                avail = Float.parseFloat(_size);
            } catch (Exception e) {
                Toast.makeText(activity, getString(R.string.input_valid) + ": " + _size, Toast.LENGTH_SHORT).show();
                AppLogger.warn("SET", "illegal file space: " + _size);
            }
        }
        String subTitle = getString(R.string.file_gbytes, avail, used);
        p.setSummary(subTitle);
    }

    /**
     * All three preferences must exist, or no summary is updated. Latitude and longitude fall back
     * to 0 when empty or unparseable and are shown with four decimals, padded to nine characters;
     * 45.5 appears as "45.5000" with two padding spaces. Altitude is shown as its stored text and
     * is blank when unset.
     */
    public final void updateLocationSummaries() {
        Preference p_lat = findPreference("pref_key_loc_lat");
        Preference p_lon = findPreference("pref_key_loc_lon");
        Preference p_alt = findPreference("pref_key_loc_altM");
        if ((p_lat == null) || (p_lon == null) || (p_alt == null)) {
            return;
        }
        String key = p_lat.getKey();
        String value = prefs.getString(key, "0");
        double lat = 0., lon;
        if (!value.isEmpty()) {
            try {
                lat = Double.parseDouble(value);
            } catch (Exception e) {
                lat = 0.;
            }
        }
        String sLat = getString(R.string.latitude) + String.format(Locale.getDefault(), " %9.4f", lat);
        p_lat.setSummary(sLat);

        value = prefs.getString(p_lon.getKey(), "0");
        if (!value.isEmpty()) {
            try {
                lon = Double.parseDouble(value);
            } catch (Exception e) {
                lon = 0.;
            }
        }
        else {
            lon = 0;
        }
        String sLon = getString(R.string.longitude) + String.format(Locale.getDefault(), " %9.4f", lon);
        p_lon.setSummary(sLon);

        value = prefs.getString(p_alt.getKey(), "");
        String sAlt = getString(R.string.altitude) + " " + value;
        p_alt.setSummary(sAlt);
    }

    /*
        Utilities
     */

    /** Shows the current values in the summaries again. */
    public final void refreshPreferences() {
        updateSampleRateSummary();
        updateSourceSummary();
        updateSensorSummary();
        updateFolderSummary();
        updateSpaceSummary();
    }

    /** Saves the configuration over the chosen existing file. */
    public final void openExistingJson(String name) {
        saveConfiguration(name);
    }

    /**
     * A name that is empty or starts with "<" clears configName instead of saving, and that check
     * runs before dbHelper is tested. Otherwise the recording, location, sync and file settings
     * are copied into dbHelper's appConfig. That object is shared, so the in-memory config changes
     * even when the JSON fails validation or the write fails.
     */
    public final void saveConfiguration(String name) {
        if (name.startsWith("<") || name.isEmpty()) {
            prefs.edit().remove("configName").apply();
            Toast.makeText(activity, "Configuration name cleared", Toast.LENGTH_SHORT).show();
            return;
        }
        if (dbHelper == null) {
            return;
        }

        String features = prefs.getString("pref_features", "");
        boolean enscoFeatures = features.contains("ENSCO");
        AppConfig config = dbHelper.config.appConfig;
        // The size setting times the rate's scale gives samplesPerWindow, matching the numbers
        // shown by updateSampleRateSummary, and 999 selects the 30 s window. Example: 8000 Hz with
        // size 4 gives 8192 × 4 = 32768. Unlisted rate codes fall through to 80 Hz.
        int scale = Integer.parseInt(prefs.getString("pref_key_rec_sampleSize", "32"));
        switch (prefs.getString("pref_key_rec_samplerateHz", "80")) {
            case "800":
                config.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_800;
                config.samplesPerWindow = 1024 * scale;
                if (scale == 999) {
                    config.samplesPerWindow = 24000;
                }
                break;
            case "8000":
                config.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_8000;
                config.samplesPerWindow = 8192 * scale;
                if (scale == 999) {
                    config.samplesPerWindow = 240000;
                }
                break;
            case "16000":
                config.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_16000;
                config.samplesPerWindow = 16384 * scale;
                if (scale == 999) {
                    config.samplesPerWindow = 480000;
                }
                break;
            case "48000":
                config.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_48000;
                config.samplesPerWindow = 65536 * scale;
                if (scale == 999) {
                    config.samplesPerWindow = 1440000;
                }
                break;
            default:
                config.audioSamplingRate = AppConfig.AudioSamplingRate.HZ_80;
                config.samplesPerWindow = 128 * scale;
                if (scale == 999) {
                    config.samplesPerWindow = 2400;
                }
        }
        // "U" and any unknown code map to INFRASOUND_TUNING.
        switch (prefs.getString("pref_key_rec_source", "U")) {
            case "D":
                config.audioSourceTuning = AppConfig.AudioSourceTuning.AUDIO_TUNING;
                break;
            case "V":
                config.audioSourceTuning = AppConfig.AudioSourceTuning.LOW_AUDIO_TUNING;
                break;
            default:
                config.audioSourceTuning = AppConfig.AudioSourceTuning.INFRASOUND_TUNING;
        }
        // The sensor list is rebuilt from scratch. Values with no case here are skipped, and every
        // value must parse as an integer.
        config.additionalInputSensors.clear();
        Set<String> selected = prefs.getStringSet("pref_key_rec_devices", new HashSet<String>());
        for (String sensor : selected) {
            switch (Integer.parseInt(sensor)) {
                case 1:
                    config.additionalInputSensors.add(AppConfig.InputSensor.ACCELEROMETER);
                    break;
                case 2:
                    config.additionalInputSensors.add(AppConfig.InputSensor.MAGNETOMETER);
                    break;
                case 4:
                    config.additionalInputSensors.add(AppConfig.InputSensor.GYROSCOPE);
                    break;
                case 5:
                    config.additionalInputSensors.add(AppConfig.InputSensor.LIGHT);
                    break;
                case 6:
                    config.additionalInputSensors.add(AppConfig.InputSensor.PRESSURE);
                    break;
                case 991:
                    config.additionalInputSensors.add(AppConfig.InputSensor.IMAGE_PER_PACKET);
                    break;
                case 990:
                    config.additionalInputSensors.add(AppConfig.InputSensor.IMAGE_PER_SECOND);
                    break;
                case 1004:
                    config.additionalInputSensors.add(AppConfig.InputSensor.GYROSCOPE_FAST);
                    break;
                case 1002:
                    config.additionalInputSensors.add(AppConfig.InputSensor.MAGNETOMETER_FAST);
                    break;
                case 1001:
                    config.additionalInputSensors.add(AppConfig.InputSensor.ACCELEROMETER_FAST);
                    break;
            }
        }
        config.stationId = prefs.getString("pref_key_sync_user_id", "");
        config.stationDescription = prefs.getString("pref_key_station_desc", "");
        config.pushToServer = prefs.getBoolean("pref_key_sync", true);
        config.publishDataAsPrivate = prefs.getBoolean("pref_key_private", false);
        config.automaticallyRecord = prefs.getBoolean("pref_key_rec_auto", false);
        config.useLocationServices = prefs.getBoolean("pref_key_loc_gps", true);
        // These text preferences are parsed without a fallback, so a non-numeric stored latitude,
        // longitude, altitude or space value throws out of this method before anything is written.
        config.useLatitude = Double.parseDouble(prefs.getString("pref_key_loc_lat", "0"));
        config.useLongitude = Double.parseDouble(prefs.getString("pref_key_loc_lon", "0"));
        config.useAltitude = Float.parseFloat(prefs.getString("pref_key_loc_altM", "0"));
        config.provideBackfill = prefs.getBoolean("pref_key_sync_back", true);
        config.autoDeleteDataFiles = prefs.getBoolean("pref_key_filemgmt_autodelete", true);
        // The space allowance is entered in GB and stored in bytes: "4" becomes 4 × 1,073,741,824
        // = 4,294,967,296.
        config.storageSpaceAllowance = Float.parseFloat(prefs.getString("pref_key_filemgmt_space", "4")) * (1024 * 1024 * 1024);
        config.startInLowPowerMode = prefs.getBoolean("pref_key_low_pwr_view", false);
        // custom servers
        config.useCustomTimeSyncServer = prefs.getBoolean("pref_key_custom_sync", false) && enscoFeatures;
        config.timeSyncServerUrl = prefs.getString("pref_key_cus_sync_url", "");
        config.useCustomDataServer = prefs.getBoolean("pref_key_custom_push", false) && enscoFeatures;
        config.dataServerUrl = prefs.getString("pref_key_cus_push_url", "");
        config.useCustomAuthServer = prefs.getBoolean("pref_key_custom_auth", false) && enscoFeatures;
        config.authServerUrl = prefs.getString("pref_key_cus_auth_url", "");
        config.useCustomC2Server = prefs.getBoolean("pref_key_custom_C2", false) && enscoFeatures;
        config.c2ServerUrl = prefs.getString("pref_key_cus_C2_url", "");

        // out to json
        String json = null;
        String msg = null;
        try {
            // toJson throws ConfigException on validation failure, and its messages are joined one
            // per paragraph. Any error here shows a dialog and returns before a file is touched,
            // leaving configIsEdited and configName as they were.
            json = dbHelper.config.toJson();
        } catch (ConfigException e) {
            // show summary of the messages
            if (e.validationMessages != null) {
                StringBuilder s = new StringBuilder();
                for (ValidationMessage m : e.validationMessages) {
                    s.append("\n").append(m.getMessage()).append("\n");
                    AppLogger.warn("SET", "JSON validation: " + m.getMessage());
                }
                msg = s.toString();
            }
            else {
                msg = e.getMessage();
            }
            AppLogger.error("SET", "Config " + "Validation exc " + e.getMessage());
        } catch (Exception e) {
            msg = e.getMessage();
            AppLogger.error("SET", "uncaught config exc " + e.getMessage());
        }
        if (msg != null) {
            LayoutInflater inflater = getLayoutInflater();
            // Inflated with a null parent because the AlertDialog supplies the container.
            View dialogView = inflater.inflate(R.layout.dialog_content, null);
            TextView dialogTV = (TextView) dialogView.findViewById(R.id.dialogTextView);
            String dialog_text = "CONFIGURATION " + name + " NOT SAVED\n" + msg;
            dialogTV.setText(dialog_text);

            new AlertDialog.Builder(activity)
                    .setView(dialogView)
                    .setTitle(R.string.validationErrors)
                    .setPositiveButton(R.string.ok, null)
                    .show();
            return;
        }
        if (json != null) {
            final String extension = ".json";
            final String myName = name + extension;
            // settings folder
            DocumentFile settings = dbHelper.getSubfolder("settings");
            if (settings != null) {
                // see if already exists
                DocumentFile file = null;
                // The lookup ignores case. Saving "Site" when "site.json" exists overwrites that
                // file and takes its casing, so configName becomes "site".
                String _name = myName.toLowerCase(Locale.ROOT);
                for (DocumentFile f : settings.listFiles()) {
                    String n = f.getName();
                    if (n != null && n.toLowerCase(Locale.ROOT).equals(_name)) {
                        file = f;
                        name = n.substring(0, n.length() - extension.length());
                        break;
                    }
                }
                // create a new file
                if (file == null) {
                    file = settings.createFile("application/valmerix", myName);
                }
                if (file == null) {
                    msg = "File " + myName + " could not be created";
                } else {
                    // save contents
                    try {
                        ContentResolver contentResolver = activity.getContentResolver();
                        // Mode "wt" opens the file for writing with truncation, so a shorter JSON
                        // leaves no trailing bytes of the old content; try-with-resources closes
                        // the stream even when write throws.
                        try (OutputStream os = contentResolver.openOutputStream(file.getUri(), "wt")) {
                            os.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                        // The status becomes jsonOK only after all bytes have been written.
                        dbHelper.jsonStatus = AppSettings.JsonStatus.jsonOK;
                    } catch (Exception ex) {
                        AppLogger.error("SET", "settings file write exc: " + ex.getMessage());
                        msg = "File " + myName + " could not be created\n" + ex.getMessage();
                    }
                }
            } else {
                // A settings subfolder that cannot be obtained is reported the same way as a file
                // that cannot be created.
                msg = "File " + myName + " could not be created";
            }
        }
        // On success the name is stored, in the existing file's casing if one matched, and the
        // edited flag is cleared. Both writes fire onSharedPreferenceChanged, but both keys are
        // excluded from the edit marker. On failure the message goes to a dialog and both keys
        // stay unchanged.
        if (msg == null) {
            // clear edit indicator
            prefs.edit().putString("configName", name).putBoolean("configIsEdited", false).apply();
            Toast.makeText(activity, getString(R.string.config_saved, name), Toast.LENGTH_SHORT).show();
        }
        else {
            new AlertDialog.Builder(activity)
                    .setMessage(msg)
                    .setTitle(R.string.settings_not_saved)
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }
}
