/*
 * Drives the settings screen as a user would. Each test resets the app, marks the first run done,
 * opens MainActivity and picks the settings menu item, then clicks preferences, answers the
 * AlertDialog that follows and checks preferences, summaries, toasts and files. The fragment
 * reacts to preference changes as they are applied, so tests also write preferences directly and
 * then check the corrected value or the dialog that appears. Work that a dialog hands to a worker
 * thread is awaited with waitFor, which alternates sleeping with draining the main looper.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/** The settings screen's jobs, opened from the main screen's menu and driven as a user does. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /**
     * The same default SharedPreferences the fragment reads and listens to, so edits made here
     * reach it as if they were made on screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private MainActivity activity;
    private SettingsFragment settings;

    @Before
    public void notTheFirstRun() throws Exception {
        FreshApp.reset();
        // Set after the reset, so every test's MainActivity finds the flag cleared.
        prefs.edit().putBoolean("1st_run", false).apply();
    }

    /**
     * Builds and resumes MainActivity, runs what it posts, then selects the settings item and
     * finds the fragment under the tag "settings"; calling it again builds a fresh screen that
     * reflects changed preferences.
     */
    private void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.settings_item));
        idle();
        settings = (SettingsFragment) activity.getSupportFragmentManager().findFragmentByTag("settings");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the given button of the latest dialog and drains the looper, so the click's effects
     * are visible on return.
     */
    private static AlertDialog answer(int button) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(button).performClick();
        idle();
        return dialog;
    }

    /**
     * findPreference gives null for a key that is not on this screen, so an unknown key throws
     * here.
     */
    private void click(String key) {
        settings.findPreference(key).performClick();
        idle();
    }

    private CharSequence summary(String key) {
        return settings.findPreference(key).getSummary();
    }

    /** Lets the busy dialog's worker thread end and the main thread run what it posts. */
    private void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Tries up to 100 rounds of 50 ms, about 5 s, draining the main looper each round, then
        // fails if the condition still does not hold.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theScreenShowsEachSummaryTheLiveStatusAndTheCustomServersOnlyWithTheirFlag() {
        // "lots" is not a number and 999 is not a listed packet size, so both go through the
        // screen's fallbacks.
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").putString("pref_key_rec_sampleSize", "999")
                .putString("pref_key_rec_source", "V").putString("pref_key_loc_lat", "37.5")
                .putString("pref_key_filemgmt_space", "lots").apply();
        open();
        // an allowance that is no number keeps 4 GB and says so
        assertEquals("Not a number: lots", ShadowToast.getTextOfLatestToast());
        assertTrue(summary("pref_key_filemgmt_space").toString().startsWith("4.0 GB allowed"));
        assertEquals("Sample rate 800 Hz", summary("pref_key_rec_samplerateHz").toString());
        // The unlisted size 999 shows as 30 s, and 30 s at 800 Hz is 800 × 30 = 24000 points.
        assertEquals("Packet size: 30 s, 24000 pts", summary("pref_key_rec_sampleSize").toString());
        assertEquals("Audio source Low audio", summary("pref_key_rec_source").toString());
        assertEquals("Latitude   37.5000", summary("pref_key_loc_lat").toString());
        // Both are hidden here; the URL field shows once pref_features is set and the screen is
        // opened again.
        assertFalse(settings.findPreference("pref_key_cus_push_url").isVisible());
        assertFalse(settings.findPreference("pref_key_sendFail_btn").isVisible());

        // Sets the helper's live figures directly and raises the view model's change flags, which
        // the fragment observes; idle then runs the observers.
        AppSettings db = settings.dbHelper;
        db.status = "sending";
        db.autoDeleteLimit = 2;
        db.getViewModel().statsChanged.setValue(true);
        db.totalFiles = 4;
        db.uploadedFiles = 1;
        db.rate = 2;
        db.kbps = 3;
        db.getViewModel().uploadChanged.setValue(true);
        idle();
        // With 4 files and 1 uploaded, 3 remain; rate 2 and kbps 3 are shown with one decimal.
        assertEquals("2.0 fps   3.0 kBps  3 remain", settings.syncProgressPref.getSummary().toString());
        // The limit of 2 is shown in GB, and nothing is stored yet, hence 0.00 GB.
        assertEquals("Files are deleted above 2.0 GB (0.00 GB stored)", summary("pref_key_delete_btn").toString());
        assertEquals("Upload: sending", settings.syncProgressPref.getTitle().toString());

        prefs.edit().putString("pref_features", "ENSCO").apply();
        open();
        assertTrue(settings.findPreference("pref_key_cus_push_url").isVisible());
    }

    @Test
    public void changedSettingsAreCheckedAndApplied() {
        open();
        // A numeric station id is kept and becomes DeviceId's active id.
        prefs.edit().putString("pref_key_sync_user_id", "1234").apply();
        assertEquals("1234", prefs.getString("pref_key_sync_user_id", null));
        assertEquals(1234, DeviceId.getInstance(app).activeId);
        // the loaded config has no station id, so a new one is no edit of it
        assertFalse(prefs.getBoolean("configIsEdited", false));
        // A non-numeric id is removed, which leaves null, and a toast explains why.
        prefs.edit().putString("pref_key_sync_user_id", "station").apply();
        assertNull(prefs.getString("pref_key_sync_user_id", null));
        assertEquals(app.getString(R.string.user_id_invalid), ShadowToast.getTextOfLatestToast());

        // A latitude past 90 is clamped to 90.0.
        prefs.edit().putString("pref_key_loc_lat", "95").apply();
        assertEquals("90.0", prefs.getString("pref_key_loc_lat", null));
        // A longitude of 180 is refused and replaced by "0", while the valid latitude in the same
        // edit is kept; the summary shows the latitude with four decimals.
        prefs.edit().putString("pref_key_loc_lat", "-45.25").putString("pref_key_loc_lon", "180").apply();
        assertEquals("-45.25", prefs.getString("pref_key_loc_lat", null));
        assertEquals("0", prefs.getString("pref_key_loc_lon", null));
        assertEquals("Longitude 180.0000 is out of range", ShadowToast.getTextOfLatestToast());
        assertEquals("Latitude  -45.2500", summary("pref_key_loc_lat").toString());
        // The location edits mark the configuration as edited, unlike the station id above.
        assertTrue(prefs.getBoolean("configIsEdited", false));

        // A rate of 16000 Hz is shown and then brings up a dialog, and declining it restores "80".
        prefs.edit().putString("pref_key_rec_samplerateHz", "16000").apply();
        idle();
        assertEquals("Sample rate 16000 Hz", summary("pref_key_rec_samplerateHz").toString());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("80", prefs.getString("pref_key_rec_samplerateHz", null));
        // 800 Hz is checked right after idle, with no dialog answered.
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").apply();
        idle();
        assertEquals("Sample rate 800 Hz", summary("pref_key_rec_samplerateHz").toString());

        RecorderViewModel recorder = settings.dbHelper.getViewModel();
        // The view model picks up the band and the Stockwell switch as soon as they are applied.
        prefs.edit().putString("pref_key_stx_band", "12").putBoolean("pref_key_UseStockwell", false).apply();
        assertEquals(12.0, recorder.stxBand, 0);
        assertFalse(recorder.useStockwell);
    }

    @Test
    public void deleteRecordingsRemovesTheDatedFoldersOnceConfirmed() throws Exception {
        open();
        // With nothing in the recording folder, the button only shows a toast.
        click("pref_key_delete_btn");
        assertEquals(app.getString(R.string.no_files_to_delete), ShadowToast.getTextOfLatestToast());
        File root = new File(settings.dbHelper.getRootFolder().getUri().getPath());
        File old = new File(root, "2024/06");
        // Two dated folders, one of them nested, plus the "settings" folder; only the dated ones
        // are to be deleted.
        assertTrue(old.mkdirs() && new File(root, "2025").mkdir() && new File(root, "settings").mkdir());

        click("pref_key_delete_btn");
        assertEquals("Delete all recordings in " + root + "?",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // The deletion ends off the main thread, so the rest is checked only once "2025" is gone.
        waitFor(() -> !new File(root, "2025").exists());
        assertFalse(old.exists());
        assertTrue(new File(root, "settings").exists());
    }

    @Test
    public void cleanRestoresTheDefaultsAndEmptiesTheFolder() throws Exception {
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").putBoolean("pref_key_UseStockwell", false)
                .putString("pref_key_filemgmt_space", "9").apply();
        open();
        // Declining the clean dialog leaves every setting as it was.
        click("pref_key_clean_btn");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("800", prefs.getString("pref_key_rec_samplerateHz", null));

        File year = new File(settings.dbHelper.getRootFolder().getUri().getPath(), "2023");
        assertTrue(year.mkdir());
        click("pref_key_clean_btn");
        // Confirming resets the rate to "80" and turns the Stockwell switch on at once; the folder
        // is emptied in the background, and the button's summary returns to its usual text when
        // that is done.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("80", prefs.getString("pref_key_rec_samplerateHz", null));
        assertTrue(prefs.getBoolean("pref_key_UseStockwell", false));
        waitFor(() -> app.getString(R.string.autodelete_summary).equals(String.valueOf(summary("pref_key_clean_btn"))));
        assertFalse(year.exists());
        // The stored allowance of 9 does not survive: afterwards it is at most 4 and automatic
        // deletion is on.
        assertTrue(Float.parseFloat(prefs.getString("pref_key_filemgmt_space", "9")) <= 4f);
        assertTrue(prefs.getBoolean("pref_key_filemgmt_autodelete", false));
    }

    @Test
    public void failedUploadsAreQueuedAgainForThisAccountOnly() {
        AppSettings db = AppSettings.getInstance(app);
        // Three failed rows (status 1) of 3000 bytes each: two with an empty acct, which counts as
        // this account, and one for "other".
        for (String[] row : new String[][]{{"a.rdvxm", ""}, {"b.rdvxm", ""}, {"c.rdvxm", "other"}}) {
            ContentValues values = new ContentValues();
            values.put("file_name", row[0]);
            values.put("size", 3000);
            values.put("status", 1);
            values.put("acct", row[1]);
            db.getWritableDatabase().insert("send", null, values);
        }
        open();
        // Only this account's two rows count: 2 × 3000 = 6000 bytes, reported as 5 KB.
        assertEquals("2 files (5 KB) were not sent. Tap to send them again.", summary("pref_key_sendFail_btn").toString());
        click("pref_key_sendFail_btn");
        answer(DialogInterface.BUTTON_POSITIVE);
        // Each row prints as acct followed by status, so the two empty-acct rows read "0", having
        // been reset to status 0, while "other1" stays failed.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT acct, status FROM send ORDER BY file_name", null)) {
            StringBuilder rows = new StringBuilder();
            while (c.moveToNext()) {
                rows.append(c.getString(0)).append(c.getInt(1)).append(' ');
            }
            assertEquals("0 0 other1 ", rows.toString());
        }
        // With nothing left to resend, the summary falls back to its plain text.
        assertEquals(app.getString(R.string.str_clean_fails), summary("pref_key_sendFail_btn").toString());
    }

    @Test
    public void theRecordingFolderIsChosenFromTheDocumentTreeOrLeftAtTheDefault() {
        // A stored path, so the test can see the neutral answer clear it.
        prefs.edit().putString("rdvx_path", "/somewhere").apply();
        open();
        click("pref_key_folder_btn");
        assertEquals(app.getString(R.string.perm_write_req_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // The neutral button keeps the default folder, which is stored as an empty path.
        answer(DialogInterface.BUTTON_NEUTRAL);
        assertEquals("", prefs.getString("rdvx_path", null));

        // The first tree lies inside the app's own folder and the second outside it; the picker
        // returns each in turn.
        Uri inApp = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3AValmeRix%2Fold");
        Uri chosen = Uri.parse("content://com.android.externalstorage.documents/tree/primary%3ARecordings");
        for (Uri tree : new Uri[]{inApp, chosen}) {
            click("pref_key_folder_btn");
            answer(DialogInterface.BUTTON_POSITIVE);
            // Confirming the dialog starts the system document-tree picker for a result, which the
            // test then answers.
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, picker.getAction());
            shadowOf(activity).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().setData(tree));
            idle();
            // a folder inside the app's own folder is refused
            assertEquals(tree == inApp ? "" : tree.toString(), prefs.getString("rdvx_path", null));
        }
        // Only the accepted tree keeps a persisted permission.
        assertEquals(1, app.getContentResolver().getPersistedUriPermissions().size());
    }

    /**
     * The save dialog's view is a LinearLayout whose first child is the name field.
     */
    private void saveAs(String name) {
        click("pref_key_saveSettings");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText(name);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * While one configuration file exists, item 0 is that file and item 1 is the factory default.
     */
    private void load(int item) {
        click("pref_key_restoreSettings");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    @Test
    public void aConfigurationIsSavedUnderANameOnlyWhenValidAndLoadedBack() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // Shadow sensors, so the saved file lists the accelerometer and the light sensor by name.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LIGHT));
        // Device ids "1" and "5", rate 800 and size 4 are later compared with what loading brings
        // back.
        prefs.edit().putString("pref_features", "ENSCO").putBoolean("pref_key_custom_push", true)
                .putString("pref_key_cus_push_url", "ws://127.0.0.1:9000").putString("pref_key_rec_samplerateHz", "800")
                .putString("pref_key_rec_sampleSize", "4").putStringSet("pref_key_rec_devices", java.util.Set.of("1", "5")).apply();
        open();
        saveAs("field");
        assertEquals("Configuration field saved", ShadowToast.getTextOfLatestToast());
        File folder = new File(settings.dbHelper.getRootFolder().getUri().getPath(), "settings");
        // Saved files go into the "settings" subfolder of the recording folder, named after the
        // given name plus ".json".
        String saved = java.nio.file.Files.readString(new File(folder, "field.json").toPath());
        assertTrue(saved, saved.contains("\"ACCELEROMETER\"") && saved.contains("\"LIGHT\""));

        // a data server that is no websocket fails the config's checks: nothing is written
        prefs.edit().putString("pref_key_cus_push_url", "http://127.0.0.1:9000").apply();
        saveAs("bad");
        assertEquals(app.getString(R.string.validationErrors),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(new File(folder, "bad.json").exists());

        // Changed before loading, so the load must put back both the rate and the device set.
        prefs.edit().putString("pref_key_rec_samplerateHz", "48000").putStringSet("pref_key_rec_devices", java.util.Set.of()).apply();
        load(0);
        assertEquals("Configuration field loaded", ShadowToast.getTextOfLatestToast());
        assertEquals(java.util.Set.of("1", "5"), prefs.getStringSet("pref_key_rec_devices", null));
        String row = summary("pref_key_rec_devices").toString();
        assertTrue(row, row.contains(app.getString(R.string.key_accelerometer_enabled_label)) && row.contains(app.getString(R.string.key_light_enabled_label)));
        assertEquals("800", prefs.getString("pref_key_rec_samplerateHz", null));
        assertEquals("4", prefs.getString("pref_key_rec_sampleSize", null));
        assertEquals("ws://127.0.0.1:9000", prefs.getString("pref_key_cus_push_url", null));
        // Loading records the configuration's name and clears the edited mark.
        assertEquals("field", prefs.getString("configName", null));
        assertFalse(prefs.getBoolean("configIsEdited", true));

        // The factory default restores the 80 Hz rate and drops the stored name.
        load(1);    // Factory default
        assertEquals("80", prefs.getString("pref_key_rec_samplerateHz", null));
        assertNull(prefs.getString("configName", null));

        // with the recording folder gone nothing is written, and nothing is taken as saved
        assertTrue(folder.getParentFile().renameTo(new File(folder.getParentFile() + ".gone")));
        saveAs("lost");
        assertEquals(app.getString(R.string.settings_not_saved),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertNull(prefs.getString("configName", null));
    }

    @Test
    public void aFileThatFailsItsChecksIsRefusedNamingItsField() throws Exception {
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").apply();
        open();
        // Each case writes the bundled default.json with one change as "bad.json" and loads it,
        // and the message must name the offending field.
        String factory = new String(app.getAssets().open("default.json").readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        File bad = new File(settings.dbHelper.getSubfolder("settings").getUri().getPath(), "bad.json");
        // Each row holds the text found in default.json, its replacement, and part of the expected
        // message; the last row deletes the stationId line outright.
        String[][] cases = {{"\"samplesPerWindow\": 4096", "\"samplesPerWindow\": 3000", "appConfig.samplesPerWindow=3000"},
                {"\"windowDurationUs\": 250000.0", "\"windowDurationUs\": 0", "movementConfig.windowDurationUs="},
                {"\"INFRASOUND_TUNING\"", "\"XYZ\"", "$.appConfig.audioSourceTuning: "},
                {"\"stationId\": \"\",", "", "$.appConfig: required property 'stationId' not found"}};
        for (String[] change : cases) {
            java.nio.file.Files.writeString(bad.toPath(), factory.replace(change[0], change[1]));
            load(0);
            String shown = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertTrue(shown, shown.startsWith("CONFIGURATION bad NOT LOADED\n") && shown.contains(change[2]));
        }
        // None of the refused loads changed the settings or the stored name.
        assertEquals("800", prefs.getString("pref_key_rec_samplerateHz", null));
        assertNull(prefs.getString("configName", null));
    }

    @Test
    public void theOtherButtonsOpenTheirPagesFillTheLocationAndChooseSensors() {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        open();
        // Opens the system's app-details page for this package.
        click("pref_key_app_settings");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, page.getAction());
        assertEquals("package:" + app.getPackageName(), page.getDataString());
        // Opens the page whose address is R.string.reg_prod_url.
        click("pref_key_deleteAcctBtn");
        assertEquals(app.getString(R.string.reg_prod_url), shadowOf(activity).getNextStartedActivity().getDataString());

        // Without location permission, only a warning toast appears.
        click("pref_key_fillLocation");
        assertEquals(app.getString(R.string.warning_no_location), ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(48.5);
        fix.setLongitude(-123.25);
        fix.setAltitude(12.7);
        // The network provider's last fix fills the location fields, and altitude 12.7 is stored
        // as "12".
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
        click("pref_key_fillLocation");
        assertEquals("48.5 -123.25 12", prefs.getString("pref_key_loc_lat", "") + " "
                + prefs.getString("pref_key_loc_lon", "") + " " + prefs.getString("pref_key_loc_altM", ""));

        // a sensor and its fast twin exclude each other
        click("pref_key_rec_devices");
        androidx.fragment.app.DialogFragment chooser = (androidx.fragment.app.DialogFragment)
                activity.getSupportFragmentManager().findFragmentByTag("androidx.rdvx.DIALOG");
        AlertDialog dialog = (AlertDialog) chooser.getDialog();
        ListView list = dialog.getListView();
        // Item 0 is checked, then item 1; checking 1 clears 0, so confirming stores only "1001",
        // the uncalibrated accelerometer entry.
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 1, 1);
        assertFalse(list.isItemChecked(0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(java.util.Set.of("1001"), prefs.getStringSet("pref_key_rec_devices", null));
        assertEquals("Sensors: " + app.getString(R.string.key_accelerometer_uncalibrated_enabled_label),
                summary("pref_key_rec_devices").toString());
    }
}
