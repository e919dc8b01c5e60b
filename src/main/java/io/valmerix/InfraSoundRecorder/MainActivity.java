/*
 * Hosts the recorder's one screen: it swaps a graph, a low-power status view and a settings
 * fragment in one container, keeps toolbar items in step with sign-in, low-power view and
 * playback, and starts the foreground recording service. Other components send EventMessage
 * objects over EventBus. onMainEvent receives them on the main thread, only between onStart and
 * onStop, and dispatches them by type. This activity's own notices go out as AuthPayload posts.
 * Shared preferences hold the display mode, login and config state, while AppSettings and its
 * RecorderViewModel carry playback epochs and flags shared with fragments and services. Permission
 * requests queue in pendingPermissions and are handled one missing permission at a time, and
 * playback (job 11) and the convert item's job (13) are handed to RVJobService through
 * JobScheduler.
 */
package io.valmerix.InfraSoundRecorder;

import org.greenrobot.eventbus.EventBus;
import android.Manifest;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.os.storage.StorageManager;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.google.android.material.snackbar.Snackbar;

import account.DeleteAccountClickListener;
import appinfo.AppSettingsClickListener;
import app.callbacks.ComponentCallback;
import callbacks.LoginResultCallback;
import app.callbacks.MultiCallback;
import callbacks.NotificationPermissionCallback;
import app.callbacks.PermissionCallback;
import compat.PackageFlags;
import diagnostics.ExceptionLog;
import files.FileChooserCallback;
import io.valmerix.config.AppConfig;
import app.device.AppLogger;
import app.device.MessengerFilter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Recorder main activity
 * <p>
 * manages device display and control of settings and control,
 * turns automatic recording service on when app is started
 * updates menu state and actions when user is signed into/out of server
 */
public class MainActivity extends AppCompatActivity implements FragmentManager.OnBackStackChangedListener
{
    private final static String LOG_TAG = "Main";
    /** Permission-request flags the result callbacks read; none are set. */
    public static int defaultFlags;
    public final static int
            RESULT_NONE = 0;

    // menu items that must be set dynamically
    public MenuItem
            loginMenuItem,
            logoutMenuItem,
            dateMenuItem,
            playbackListMenuItem,
            wavMenuItem,
            lowPowerMenuItem;

    /**
     * Shared AppSettings singleton, assigned in onCreate. It supplies the view model, login,
     * config status, recording flag, playback epoch and root folder used throughout this activity.
     */
    public AppSettings appController;
    /**
     * Default shared preferences, opened in onCreate after the one-time default-value load. They
     * hold the display mode, login, config, permission-related and recording-path keys read here.
     */
    public SharedPreferences prefs;
    /**
     * View model taken from appController. Its lowPowerView flag decides which viewer fragment
     * setupViewer builds, and its epochs, channels and playbackMode feed playback and the graph
     * options popup.
     */
    public RecorderViewModel recorder;
    public FragmentManager fragmentManager;
    /**
     * True only when both a stored login and a stored token were present in onCreate. signOut
     * clears it, and both menu callbacks read it to hide sign-in and enable sign-out.
     */
    public boolean loggedIn = false;
    /**
     * Set only on a deliberate exit, either a second back press or a die request. onDestroy then
     * posts die, while a destroy caused by recreation posts nothing.
     */
    public boolean exiting = false;
    /**
     * True from a viewer setup or onResume until the next onPause. switchToLowPowerView commits
     * fragment transactions only while it is set.
     */
    public boolean resumed = false;
    /**
     * Records a low-power switch requested while paused, so that onResume can replay it.
     */
    public boolean pendingLowPowerSwitch = false;
    /**
     * Time of the back press that showed the exit warning. A second press within 3000 ms of it
     * finishes the activity.
     */
    public long lastBackPressTime = 0;
    /**
     * Time of the last error message shown. errmsg events arriving within 4000 ms of it are
     * dropped.
     */
    public long lastErrorTime = 0;
    /**
     * Red label showing the device id and version. updateVersionLabel creates it lazily, and it is
     * placed in the toolbar only in landscape.
     */
    public TextView versionText;
    /**
     * First-in, first-out queue of permission names from PermissionRequest events.
     * processPendingPermissions removes entries from the front.
     */
    public final ArrayList<String> pendingPermissions = new ArrayList<>();

    /**
     * These three launchers are registered in onCreate, because AndroidX requires registration
     * before the activity starts. Each one passes its result to the callback object given there.
     */
    public ActivityResultLauncher fileChooserLauncher;
    public ActivityResultLauncher loginLauncher;
    public ActivityResultLauncher startupLauncher;

    /**
     * Each runtime permission has its own launcher and callback, so each result handler knows
     * which permission it answers. Initialising them as fields registers them during construction,
     * ahead of onCreate.
     */
    public final ActivityResultLauncher audioPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new DeleteAccountClickListener(this));
    public final ActivityResultLauncher backgroundLocationLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ComponentCallback(this));
    public final ActivityResultLauncher locationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new PermissionCallback(this));
    public final ActivityResultLauncher cameraPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new AppSettingsClickListener(this));
    public final ActivityResultLauncher notificationPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), new NotificationPermissionCallback(this));

    /**
     * Builds a new formatter on every call, which avoids sharing a SimpleDateFormat, a class that
     * is not thread-safe. The output is hour:minute followed by month-day in the default time
     * zone, and it is appended to dialog messages as the moment they were shown.
     */
    public static String formatTimestamp() {
        SimpleDateFormat formatter =
                new SimpleDateFormat("HH:mm MM-dd", Locale.US);
        return formatter.format(new Date());
    }

    /**
     * Derives a starting folder URI for storage access from the primary storage volume, choosing
     * the method by platform level. Any exception is logged and leaves the result null, so callers
     * must handle null.
     */
    public static Uri getDocumentTreeUri(Context appContext) {
        Uri docUri = null;
        StorageManager storageManager = (StorageManager)
                appContext.getSystemService(STORAGE_SERVICE);
        try {
            // API 33 and later read the initial URI through IntentExtras. API 29 to 32 read the
            // same extra directly by its key.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                Log.d(LOG_TAG, "using SDK 33");
                Uri root = (Uri) IntentExtras.getInitialUri(
                        storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent());
                if (root != null) {
                    // Turns the tree root into a document URI: a root ending in /root/X becomes
                    // one ending in /document/X%3A, where %3A is the percent-encoded colon.
                    docUri = Uri.parse(root.toString()
                            .replace("/root/", "/document/") + "%3A");
                }
            }
            else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Log.d(LOG_TAG, "using SDK 29");
                Uri root = storageManager.getPrimaryStorageVolume().createOpenDocumentTreeIntent()
                        .getParcelableExtra("android.provider.extra.INITIAL_URI");
                if (root != null) {
                    docUri = Uri.parse(root.toString()
                            .replace("/root/", "/document/") + "%3A");
                }
            }
            else {
                // Below API 29 the root is a file URI of the public Documents directory, which is
                // returned as is.
                Log.d(LOG_TAG, "using SDK <29");
                Uri root = Uri.fromFile(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS));
                if (root != null) {
                    docUri = root;
                }
            }
        }
        catch (Exception se) {
            AppLogger.debug(LOG_TAG, "Storage exc: " + se.getMessage());
        }

        Log.d(LOG_TAG, "FOLDER FOUND " + docUri);
        return docUri;
    }

    /**
     * Launches the dedicated launcher for the permission, so the matching callback receives the
     * result. Any string without a case here launches nothing.
     */
    public final void requestPermission(String permission) {
        switch (permission) {
            case Manifest.permission.RECORD_AUDIO:
                audioPermissionLauncher.launch(permission);
                break;
            case Manifest.permission.CAMERA:
                cameraPermissionLauncher.launch(permission);
                break;
            case Manifest.permission.ACCESS_FINE_LOCATION:
                locationPermissionLauncher.launch(permission);
                break;
            case Manifest.permission.POST_NOTIFICATIONS:
                notificationPermissionLauncher.launch(permission);
                break;
        }
    }

    /**
     * Takes entries from the front until it finds the first permission that is not yet granted,
     * handles only that one and stops. Later entries stay queued, and empty strings and
     * already-granted permissions are dropped. If the platform asks for a rationale, a dialog
     * explains the permission and its OK button is handled by DirectoryClickListener with that
     * permission; otherwise the permission is requested directly.
     */
    public final void processPendingPermissions() {
        while (!pendingPermissions.isEmpty()) {
            String perms = pendingPermissions.get(0);
            // The entry is removed before it is handled, so the same queue entry is never handled
            // twice.
            pendingPermissions.remove(0);
            if (!perms.isEmpty()) {
                if (ContextCompat.checkSelfPermission(this, perms)
                        != PackageManager.PERMISSION_GRANTED) {
                    AppLogger.info(LOG_TAG, "missing permission: " + perms);
                    if (shouldShowRequestPermissionRationale(perms)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        int reason = -1;
                        switch (perms) {
                            case Manifest.permission.RECORD_AUDIO:
                                reason = R.string.perm_Microphone_required;
                                break;
                            case Manifest.permission.CAMERA:
                                reason = R.string.perm_Camera_required;
                                break;
                            case Manifest.permission.ACCESS_FINE_LOCATION:
                                reason = R.string.perm_Location_required;
                                break;
                            case Manifest.permission.POST_NOTIFICATIONS:
                                reason = R.string.perm_notify_required;
                                break;
                            case Manifest.permission.ACCESS_BACKGROUND_LOCATION:
                                reason = R.string.perm_BkgdLocation_rational;
                                break;
                        }
                        builder.setMessage(reason)
                                .setTitle(R.string.perm_permission_required)
                                .setPositiveButton(getText(R.string.text_ok),
                                        new DirectoryClickListener(this, perms))
                                .show();
                    }
                    else {
                        requestPermission(perms);
                    }
                    // Stops after one missing permission, so only one dialog or system prompt is
                    // raised per call and the remaining entries wait for a later call.
                    break;
                }
            }
        }
        // This runs after the loop whether or not the loop broke early. It sets the flag when
        // audio is granted and either GPS use is off (the default is on) or coarse location is
        // granted; it never clears the flag. Example: audio granted, pref_key_loc_gps true and
        // coarse location denied leaves the flag unchanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED &&
                (!prefs.getBoolean("pref_key_loc_gps", true) ||
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED ))
        {
            recorder.setPermissionsGranted(true);
        }
    }

    /**
     * Commits fragment transactions only while resumed, since a commit after the state is saved
     * throws. When paused it only sets pendingLowPowerSwitch, and onResume repeats the call.
     */
    public final void switchToLowPowerView() {
        if (resumed) {
            // Pops the back stack until it is empty.
            while (fragmentManager.getBackStackEntryCount() > 0) {
                // Clears settings or any other stacked fragment, so the status view ends up with
                // no back-stack entries above it.
                fragmentManager.popBackStackImmediate();
            }
            recorder.lowPowerView = true;
            pendingLowPowerSwitch = false;
            // Persists display mode L, the value onCreate reads to restore low-power view on the
            // next launch.
            prefs.edit().putString("pref_key_audio_disp", "L").apply();
            Fragment plotView = fragmentManager.findFragmentByTag("lowpwr");
            // With no status fragment present, showFragment builds one through setupViewer, which
            // now sees lowPowerView as true. With one present, detaching and reattaching it forces
            // its view to be rebuilt.
            if (plotView == null || !plotView.isAdded()) {
                showFragment("lowpwr");
            }
            else {
                // detach
                FragmentTransaction detach = fragmentManager.beginTransaction();
                detach.detach(plotView);
                detach.commit();
                // attach
                FragmentTransaction attach = fragmentManager.beginTransaction();
                attach.attach(plotView);
                attach.commit();
            }
            // These items stay disabled in low-power view, the same rule onCreateOptionsMenu
            // applies when the menu is rebuilt. Each may be null before the menu exists.
            if (dateMenuItem != null) {
                dateMenuItem.setEnabled(false);
            }
            if (playbackListMenuItem != null) {
                playbackListMenuItem.setEnabled(false);
            }
            if (lowPowerMenuItem != null) {
                lowPowerMenuItem.setEnabled(false);
            }
            if (wavMenuItem != null) {
                wavMenuItem.setVisible(false);
            }
        }
        else {
            pendingLowPowerSwitch = true;
        }
    }

    /**
     * Accepts only graph, lowpwr and settings; any other tag returns at once. The two viewer tags
     * go through setupViewer, which picks the fragment from recorder.lowPowerView rather than from
     * fragID. The fragment looked up beforehand is then pushed on the back stack only if it
     * existed but was not added. Example: in switchToLowPowerView with no lowpwr fragment, frag is
     * null, setupViewer adds one without a back-stack entry, and nothing else is committed.
     */
    public final void showFragment(String fragID) {
        Fragment frag = fragmentManager.findFragmentByTag(fragID);
        switch (fragID) {
            case "graph":
            case "lowpwr":
                setupViewer();
                break;
            case "settings":
                // Reuses the settings fragment if the manager still holds it.
                if (frag == null) {
                    frag = new SettingsFragment();
                }
                break;
            default:
                return;
        }

        // Using replace together with addToBackStack lets back or the up arrow return to the
        // viewer. A fragment that is already added is left alone.
        if (frag != null && !frag.isAdded()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.base_fragment_container, frag, fragID);
            // add to back stack
            if (!transaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            transaction.addToBackStack(fragID);
            transaction.commit();
        }
    }

    /**
     * Stores or clears the sign-in details, then announces the change through two EventBus posts.
     * A null or empty login removes the credentials, account id, features and the four
     * custom-server keys, and turns the matching AppConfig flags off. Otherwise login and priv are
     * saved, and id is not stored. In both cases the first post carries an array ordered login,
     * priv, id (all blank after a clear), and a file_refresh post follows.
     */
    public final void saveLogin(String login, String id, String priv) {
        SharedPreferences.Editor editor = prefs.edit();
        if (login == null || login.isEmpty()) {
            editor.remove("pref_login")
                    .remove("pref_pass")
                    .remove("pref_acct_uid")
                    .remove("pref_features")
                    .remove("pref_key_custom_push")
                    .remove("pref_key_custom_sync")
                    .remove("pref_key_custom_auth")
                    .remove("pref_key_custom_C2");
            login = "";
            id = "";
            priv = "";
            AppConfig settings = appController.config.appConfig;
            settings.useCustomDataServer = false;
            settings.useCustomTimeSyncServer = false;
            settings.useCustomAuthServer = false;
            settings.useCustomC2Server = false;
            AppLogger.info(LOG_TAG, "login removed");
        }
        else {
            editor.putString("pref_login", login)
                    .putString("pref_pass", priv);
            AppLogger.info(LOG_TAG, "new login: " + login);
        }
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
        appController.setLogin(login);
        appController.refresh();
        EventBus.getDefault().post(new AuthPayload(new String[]{login, priv, id}));
        EventBus.getDefault().post(new AuthPayload("file_refresh"));
    }

    /**
     * Rebuilds the label text from the active device id and the package version name. If the
     * lookup throws, the version stays undefined: for example, active id 7 gives the devid string
     * followed by :7 Ver:undefined. It is called lazily by the menu and again on an rdvxid
     * request.
     */
    public final void updateVersionLabel() {
        if (versionText == null) {
            versionText = new TextView(this);
            versionText.setTextColor(Color.RED);
            versionText.setPadding(5, 5, 5, 5);
        }

        String version = "undefined";
        try {
            PackageInfo pinfo;
            // API 33 and later pass the flags object from PackageFlags; older levels use the int
            // overload with 0.
            if(Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                pinfo = getPackageManager().getPackageInfo(getPackageName(),
                        PackageFlags.noFlags());
            } else {
                pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            }
            version = pinfo.versionName;
        }
        catch (Exception pe) {
            ExceptionLog.log(pe, new StringBuilder("Exception getting app version, "), LOG_TAG);
        }

        DeviceId devId = DeviceId.getInstance(getApplicationContext());
        version = getString(R.string.text_devid) + ":" + devId.activeId
                + " Ver:" + version;
        versionText.setText(version);
    }

    /**
     * Asks RVJobService to play a recording under job id 11. The epoch is stored in
     * appController.playback first, so it is kept even when a pending job makes this method return
     * early; the convert item and the date picker later read that field. A negative epoch, as file
     * selection passes, adds the file to the job extras; a non-negative epoch plays by epoch
     * alone.
     */
    public final void startPlayback(String pbFile, long epoch) {
        AppLogger.info(LOG_TAG, "start playback " + epoch + ", " + pbFile);
        Context appContext = this.getApplicationContext();
        JobScheduler jobScheduler = (JobScheduler)
                appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        appController.playback.epoch = epoch;

        if (jobScheduler != null) {
            // Only one playback job may be queued. A second request returns here before
            // playbackMode is set.
            if (jobScheduler.getPendingJob(11) != null) {
                return;
            }
            recorder.playbackMode = true;
            PersistableBundle bundle = new PersistableBundle();
            bundle.putLong("epoch", epoch);
            if (epoch < 0L) {
                bundle.putString("file", pbFile);
            }

            // The 800 ms override deadline makes the job run within that time even if no other
            // condition is met. The convert item is shown only after scheduling succeeds.
            if (jobScheduler.schedule(new JobInfo.Builder(11,
                    new ComponentName(appContext, RVJobService.class))
                    .setOverrideDeadline(800L)
                    .setExtras(bundle)
                    .build()) != JobScheduler.RESULT_SUCCESS) {
                AppLogger.error(LOG_TAG, "playback job not scheduled");
            }
            else if (wavMenuItem != null) {
                wavMenuItem.setVisible(true);
            }
        }
        else {
            AppLogger.error(LOG_TAG, "NO JOB SCHEDULER");
        }
    }

    /**
     * Puts the viewer that matches recorder.lowPowerView into the container if the manager lacks
     * it. It uses no back-stack entry, so back on this view reaches the exit handling. An existing
     * fragment, even a detached one, is left as it is. It also marks the activity resumed, which
     * lets switchToLowPowerView run its transactions.
     */
    public final void setupViewer() {
        boolean lowPwrView = recorder.lowPowerView;
        String tag = lowPwrView? "lowpwr" : "graph";
        AppLogger.info(LOG_TAG, "setup viewer " + tag);
        Fragment frag = fragmentManager.findFragmentByTag(tag);
        if (frag == null) {
            frag = lowPwrView?
                    new RecorderStatusFragment() :
                    new GraphFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.base_fragment_container, frag, tag);
            transaction.commit();
        }
        resumed = true;
    }

    /**
     * Starts InfraSoundRecorderService in the foreground only when audio recording is granted;
     * otherwise nothing happens. The rec_auto extra is true when upload or the auto-record pref is
     * set and pref_priv2_read is true. For example, upload true with pref_priv2_read false gives
     * false.
     */
    public final void startRecordingService(boolean upload) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED)
        {
            Intent serviceIntent = new Intent(this, InfraSoundRecorderService.class)
                    .putExtra("rec_auto",
                    (upload || prefs.getBoolean("pref_key_rec_auto", false))
                            && prefs.getBoolean("pref_priv2_read", false)
                    );
            this.startForegroundService(serviceIntent);
        }
    }

    @Override
    public final void onBackStackChanged() {
        ActionBar actionBar = getSupportActionBar();
        if(actionBar != null && fragmentManager != null) {
            actionBar.setDisplayHomeAsUpEnabled(fragmentManager.getBackStackEntryCount() > 0);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_activity);
        Toolbar activityToolbar = findViewById(R.id.app_bar);
        setSupportActionBar(activityToolbar);

        // The marker lives in its own preferences file, so the default-value load runs once per
        // install. The preference XML is inflated against the default preferences file in private
        // mode (0).
        String pref = PreferenceManager.getDefaultSharedPreferencesName(this);
        SharedPreferences sp = getSharedPreferences("_has_set_default_values", MODE_PRIVATE);
        if (!sp.getBoolean("_has_set_default_values", false)) {
            PreferenceManager pm = new PreferenceManager(this);
            pm.setSharedPreferencesName(pref);
            pm.setSharedPreferencesMode(0x0000);

            pm.inflateFromResource(this, R.xml.preferences, null);
            // prevent further resets
            sp.edit().putBoolean("_has_set_default_values", true).apply();
        }
        prefs = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), Context.MODE_PRIVATE);

        DeviceId devId = DeviceId.getInstance(this);
        // The active device id comes from the sync user id pref, or 0 if unset, and is set before
        // the version label or the log filter uses it.
        devId.setActiveId(prefs.getString("pref_key_sync_user_id", "0"));
        String login = prefs.getString("pref_login", "");
        String authToken = prefs.getString("pref_pass", "");
        // A login with no stored token is treated as signed out.
        if (authToken.isEmpty()) {
            login = "";
        }
        loggedIn = !login.isEmpty();
        appController = AppSettings.getInstance(this);
        appController.setLogin(login);

        fragmentManager = getSupportFragmentManager();
        // listen for back stack changes
        fragmentManager.addOnBackStackChangedListener(this);
        recorder = appController.getViewModel();

        fileChooserLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new FileChooserCallback(this));

        loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new LoginResultCallback(this));

        startupLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new MultiCallback(this));

        exiting = false;

        // Only a fresh launch, not a recreation, adds the remote log filter, resolves the
        // recording config and starts the service.
        if (savedInstanceState == null) {
            AppLogger.info(LOG_TAG, "onCreate, App start");
            Integer activeId = devId.activeId;
            if (AppLogger.remoteEnabled()) {
                AppLogger.remote.addFilter(new MessengerFilter("valmerix.id", activeId));
            }

            if (appController != null) {
                // first run, load internal asset configuration
                if (!prefs.getBoolean("pref_priv2_read", false)
                        && prefs.getBoolean("1st_run", true)) {
                    appController.applyConfig();
                    prefs.edit().putBoolean("1st_run", false).apply();
                }
                else { // determine status of application recording configuration
                    // jsonStatus is updated only when a config name is stored. An OK load is
                    // marked jsonEdited if configIsEdited is set, and applyConfig runs only for an
                    // unedited OK load.
                    String configUri = prefs.getString("configName", "");
                    if (!configUri.isEmpty()) {
                        AppSettings.JsonStatus status =
                                appController.loadConfig(this, configUri);
                        if (status == AppSettings.JsonStatus.jsonOK) {
                            if (prefs.getBoolean("configIsEdited", false)) {
                                status = AppSettings.JsonStatus.jsonEdited;
                                AppLogger.info(LOG_TAG, "Config " + configUri + " is edited");
                            }
                            else {  // copy valid (unedited) JSON asset configuration
                                appController.applyConfig();
                            }
                        }
                        appController.jsonStatus = status;
                    }
                }
            }
            // force start infrasoundrecorder service
            startRecordingService(false);
            // The low-power view pref forces display mode L, which the lines below turn into
            // lowPowerView.
            if (prefs.getBoolean("pref_key_low_pwr_view", false) &&
                    !prefs.getString("pref_key_audio_disp", "W").equals("L")) {
                prefs.edit().putString("pref_key_audio_disp", "L").apply();
            }
        }
        else {
            AppLogger.info(LOG_TAG, "onCreate");
        }

        // Runs on every create: the stored display mode, W by default, selects the viewer, and
        // only L selects low power.
        String audioDisp = prefs.getString("pref_key_audio_disp", "W");
        recorder.lowPowerView = audioDisp.equals("L");
        setupViewer();
        onBackStackChanged();

        // show a message passed in the launch intent
        Intent intent = getIntent();
        // A launch intent with a body extra shows that body once in a dialog, stamped with the
        // current time. A missing or empty title falls back to the error title.
        if (intent != null && intent.hasExtra("body")) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            String title = intent.getStringExtra("title");
            if (title == null || title.isEmpty()) {
                dialog.setTitle(R.string.text_error);
            } else {
                dialog.setTitle(title);
            }
            title = intent.getStringExtra("body") + "\n" + MainActivity.formatTimestamp();
            dialog.setMessage(title)
                    .setPositiveButton(R.string.text_ok, null).show();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and later, logs true when the app is not exempt from automatic revocation
            // of unused permissions.
            AppLogger.info(LOG_TAG, "Auto revoke " + !getPackageManager().isAutoRevokeWhitelisted());
        }

        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public final void handleOnBackPressed() {
                // Back first pops the fragment back stack; only on the bare viewer do two presses
                // within 3000 ms exit. Example: a first press at 10000 ms warns and records 10000,
                // so a press at 11500 exits, while one at 14000 warns again and restarts the
                // window. Because lastBackPressTime starts at 0, the first press always warns.
                if (!fragmentManager.popBackStackImmediate()) {
                    // back button exits the app from primary views
                    long curTime = System.currentTimeMillis();
                    if (curTime - lastBackPressTime > 3000L) {
                        Toast.makeText(MainActivity.this, R.string.text_exit_warning, Toast.LENGTH_SHORT).show();
                        lastBackPressTime = curTime;
                    }
                    else {
                        exiting = true;
                        AppLogger.info(LOG_TAG, "app exit OK");
                        // exiting is set before finish so that onDestroy posts die.
                        finish();
                    }
                }
            }
        };
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);

        if(this.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE)
        {
            if (versionText == null) {
                updateVersionLabel();
            }
            menu.add(66, 101, 101, "")
                    .setActionView(versionText).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        }

        loginMenuItem = menu.findItem(R.id.signin_item);
        logoutMenuItem = menu.findItem(R.id.signout_item);
        if (loggedIn) {
            loginMenuItem.setVisible(false);
            logoutMenuItem.setEnabled(true);
        }
        else {
            logoutMenuItem.setEnabled(false);
        }

        lowPowerMenuItem = menu.findItem(R.id.switch_item);
        if (lowPowerMenuItem != null) {
            lowPowerMenuItem.setEnabled(!recorder.lowPowerView);
        }
        dateMenuItem = menu.findItem(R.id.start_date);
        if (dateMenuItem != null) {
            dateMenuItem.setEnabled(!recorder.lowPowerView);
        }
        playbackListMenuItem = menu.findItem(R.id.file_list);
        if (playbackListMenuItem != null) {
            playbackListMenuItem.setEnabled(!recorder.lowPowerView);
        }
        wavMenuItem = menu.findItem(R.id.convert_item);
        if (wavMenuItem != null) {
            if (recorder.lowPowerView || appController.playback.epoch == 0) {
                wavMenuItem.setVisible(false);
            }
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        AppLogger.info(LOG_TAG, "onDESTROY exit:" + exiting);
        // A plain destroy, such as one during a configuration change, posts nothing, so listeners
        // receive die only on a deliberate exit.
        if (exiting) {
            EventBus.getDefault().post(new AuthPayload("die"));
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEvent(EventMessage msgEvent) {
        switch (msgEvent.type) {
            case "PermissionRequest":
                // Appends the names to the queue and processes it at once, which prompts only for
                // the first missing permission.
                pendingPermissions.addAll(Arrays.asList(msgEvent.values));
                processPendingPermissions();
                break;
            case "errmsg":
                // At most one error is shown every 4000 ms, and others in that window are dropped,
                // not queued. Text under 20 characters goes to a Toast; longer text goes to a
                // Snackbar with duration 0, which is Snackbar.LENGTH_LONG. Example: a 25-character
                // message shows as a Snackbar, and another one 2000 ms later is discarded.
                long now = System.currentTimeMillis();
                if (now - lastErrorTime > 4000L) {
                    if (msgEvent.data.length() < 20) {
                        Toast.makeText(this, msgEvent.data, Toast.LENGTH_LONG).show();
                    }
                    else {
                        Snackbar.make(findViewById(android.R.id.content), msgEvent.data, 0).show();
                    }

                    lastErrorTime = now;
                }
                break;
            case "dialog":
                // values[0] is the title and values[1] the body; a null array shows nothing.
                if (msgEvent.values != null) {
                    new AlertDialog.Builder(this)
                            .setTitle(msgEvent.values[0])
                            .setMessage(msgEvent.values[1] + "\n" + MainActivity.formatTimestamp())
                            .setPositiveButton(R.string.text_ok, null).show();
                }
                break;
            case "fireMsg":
                if (msgEvent.values != null) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    String title = msgEvent.values[0];
                    // Same layout as the dialog event, except that an empty title falls back to
                    // the lowpwr_firebase string.
                    if (title == null || title.isEmpty()) {
                        dialog.setTitle(R.string.lowpwr_firebase);
                    } else {
                        dialog.setTitle(title);
                    }
                    title = msgEvent.values[1] + "\n" + MainActivity.formatTimestamp();
                    dialog.setMessage(title)
                            .setPositiveButton(R.string.text_ok, null).show();
                }
                break;
            case "pbFile":
                // Only files ending in .rdvxm start playback. Epoch -1 makes startPlayback pass
                // the file URI in the job extras.
                File pbFile = msgEvent.payload.selectedFile;
                if (pbFile != null) {
                    String filePath = Uri.fromFile(pbFile).toString();
                    if (filePath.endsWith(".rdvxm")) {
                        startPlayback(filePath, -1L);
                    }
                }
                break;
            case "request":
                // Nested actions are named by data; unknown values do nothing.
                switch( msgEvent.data) {
                    case "lowPwrRefresh":
                        switchToLowPowerView();
                        break;
                    case "die":
                        AppLogger.info(LOG_TAG, "die request");
                        exiting = true;
                        finish();
                        break;
                    case "graphRefresh":
                        Fragment graph = fragmentManager.findFragmentByTag("graph");
                        // Detaching and then attaching rebuilds the graph's view. Nothing happens
                        // when the graph is not currently added.
                        if (graph != null && graph.isAdded()) {
                            // detach
                            FragmentTransaction detach = fragmentManager.beginTransaction();
                            detach.detach(graph);
                            detach.commit();
                            // attach
                            FragmentTransaction attach = fragmentManager.beginTransaction();
                            attach.attach(graph);
                            attach.commit();
                        }
                        break;
                    case "doLogIn":
                        // Pops the top back-stack entry before opening LoginActivity, whose result
                        // goes to LoginResultCallback.
                        fragmentManager.popBackStack();
                        loginLauncher.launch(
                                new Intent(this.getApplicationContext(),
                                    LoginActivity.class)
                        );
                        break;
                    case "signout":
                        signOut();
                        break;
                    case "record":
                        // Looks for a running service whose class name ends in
                        // SoundRecorderService, checking at most 50 entries; on newer platforms
                        // getRunningServices lists only the caller's own services. If one is found
                        // it gets a record post. Otherwise the service is started with upload
                        // true, so rec_auto then depends only on pref_priv2_read.
                        Iterator<ActivityManager.RunningServiceInfo> services =
                                ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                                        .getRunningServices(50).iterator();
                        boolean serviceRunning = false;
                        while (services.hasNext()) {
                            if (services.next().service.getClassName().endsWith("SoundRecorderService")) {
                                serviceRunning = true;
                                break;
                            }
                        }
                        if (serviceRunning) {
                            EventBus.getDefault().post(new AuthPayload("record"));
                        } else {
                            AppLogger.info(LOG_TAG, "start InfraSoundRecorderService");
                            startRecordingService(true);
                        }
                        break;
                    case "pbCurrent":
                        // The three pb requests replay the current, previous or next epoch from
                        // the view model with appController.playbackFile. A non-negative epoch
                        // keeps the file out of the job extras.
                        long epoch = recorder.currentEpoch;
                        startPlayback(appController.playbackFile, epoch);
                        break;
                    case "pbPrev":
                        epoch = recorder.prevEpoch;
                        startPlayback(appController.playbackFile, epoch);
                        break;
                    case "pbNext":
                        epoch = recorder.nextEpoch;
                        startPlayback(appController.playbackFile, epoch);
                        break;
                    case "rdvxid":
                        updateVersionLabel();
                        break;
                    case "getDocTree":
                        // Offers three choices about where recordings are written, each button
                        // handled by its own listener.
                        new AlertDialog.Builder(this)
                                .setTitle(R.string.perm_write_req_title)
                                .setMessage(R.string.perm_write_required)
                                .setPositiveButton(R.string.text_ok,
                                        new ConfirmDialogListener2(this, 2))
                                .setNeutralButton("Use Default",
                                        new DialogActionListener(2, this))
                                .setNegativeButton(R.string.text_cancel,
                                        new RecordingCancelListener(this))
                                .show();
                        break;
                }
                break;
        }
    }

    /**
     * Saves the chosen recordings folder under rdvx_path, refreshes the settings and posts
     * file_refresh, as saveLogin does.
     */
    public final void setRecordingPath(String folderPath) {
        prefs.edit().putString("rdvx_path", folderPath).apply();
        appController.refresh();
        EventBus.getDefault().post(new AuthPayload("file_refresh"));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemID = item.getItemId();
        AppLogger.info(LOG_TAG, "menu item selected: " + item.getTitle());

        // While a recording runs (the account is in use), opening settings first asks to stop it.
        if(itemID == R.id.settings_item) {
            // OK is handled by StopRecordingListener; Cancel only closes the dialog.
            if (appController.recording) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.settings_acct_in_use);
                builder.setPositiveButton(R.string.text_ok,
                        new StopRecordingListener(this));
                builder.setNegativeButton(R.string.text_cancel, null).show();
            }
            else {  // update and re-use settings fragment
                showFragment("settings");
            }
            return true;
        }
        else if(android.R.id.home == itemID) {
            // Up pops one entry, just as back does; the arrow is shown only while the stack has
            // entries.
            if(fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            }
        }
        else if(R.id.graphOptions_item == itemID) {
            // Builds a popup anchored to the toolbar: a disabled red header, then one entry for
            // each display mode other than the current F, W or S, with ids 2, 1 and 4 that
            // GraphMenuItemListener receives.
            final View settingsView = this.findViewById(R.id.app_bar);
            final PopupMenu optionsMenu = new PopupMenu(this, settingsView);
            Menu menu = optionsMenu.getMenu();

            String audioDisp = prefs.getString("pref_key_audio_disp", "W");
            SpannableString title = new SpannableString(getString(R.string.show_options));
            title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), 0);
            menu.add(title).setEnabled(false);
            if (!audioDisp.equals("F")) {
                menu.add(0, 2, 0, R.string.show_fft);
            }
            if (!audioDisp.equals("W")) {
                menu.add(0, 1, 0, R.string.show_waveform);
            }
            if (!audioDisp.equals("S")) {
                menu.add(0, 4, 0, R.string.lowpwr_show_status);
            }

            // The sensor list is skipped in low-power view. During playback it lists the sensor
            // types whose channel series holds points, reading each channel under its lock;
            // otherwise it takes the recorded-device pref.
            if (!recorder.lowPowerView) {  // add sensor list
                Set<String> devices = null;
                SparseArray<RecorderViewModel.ChannelSettings> channels = recorder.channels;
                if (recorder.playbackMode) {
                    devices = new HashSet<>();
                    for (int aChannel = 0, count = channels.size(); aChannel < count; aChannel++) {
                        RecorderViewModel.ChannelSettings channel = channels.valueAt(aChannel);
                        channel.lock.lock();
                        if (channel.series.points.size() > 0) {
                            devices.add(String.valueOf(channel.sensorType));
                        }
                        channel.lock.unlock();
                    }
                }
                else {
                    devices = prefs.getStringSet("pref_key_rec_devices", new HashSet<>());
                }
                if (devices != null && !devices.isEmpty()) {
                    // The displayed-sensor pref is divided by 10 to give a type that is compared
                    // with the device entries, and that type and its 1000-offset twin are left
                    // out. Example: a pref of 40 gives active 4, so entries 4 and 1004 are
                    // skipped, while types 1, 2, 5 and 6 map to ids 10, 20, 50 and 60. Types with
                    // no case add nothing, and a non-zero active type adds the pressure item with
                    // id 0.
                    int active = prefs.getInt("pref_key_sensor_disp", 0) / 10;
                    title = new SpannableString(getString(R.string.show_instead));
                    title.setSpan(new ForegroundColorSpan(Color.RED), 0, title.length(), 0);
                    menu.add(title).setEnabled(false);
                    for (String grphStr : devices) {
                        int grph = Integer.parseInt(grphStr);
                        if (grph == active || grph == 1000 + active) {
                            continue;
                        }

                        switch (grph) {
                            case 1:
                            case 1001:
                                menu.add(0, 10, 0, R.string.show_bkgd_accel);
                                break;
                            case 1004:
                            case 4:
                                menu.add(0, 40, 0, R.string.show_baro);
                                break;
                            case 5:
                                menu.add(0, 50, 0, R.string.show_light);
                                break;
                            case 6:
                                menu.add(0, 60, 0, R.string.show_speed);
                                break;
                            case 2:
                            case 1002:
                                menu.add(0, 20, 0, R.string.show_audio);
                                break;
                        }
                    }
                    if (active != 0) {
                        menu.add(0, 0, 0, R.string.show_pressure);
                    }
                }
            }

            optionsMenu.setGravity(Gravity.END);
            optionsMenu.setOnMenuItemClickListener(new GraphMenuItemListener(this));
            optionsMenu.show();
            return true;
        }
        else if(R.id.switch_item == itemID) {
            switchToLowPowerView();
        }
        else if(R.id.about_item == itemID) {
            final AboutDialogFragment aboutDialog = new AboutDialogFragment();
            aboutDialog.show(this.fragmentManager, "about");
            return true;
        }
        else if(R.id.signin_item == itemID) {
            // Sign-in acts only when signed out. During a recording it asks for confirmation
            // through ConfirmDialogListener2 with 0 instead of opening LoginActivity.
            if (!loggedIn) {
                if (appController.recording) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle(R.string.settings_acct_in_use);
                    builder.setPositiveButton(R.string.text_ok,
                            new ConfirmDialogListener2(this, 0));
                    builder.setNegativeButton(R.string.text_cancel, null).show();
                }
                else {
                    final Intent loginIntent = new Intent(this, LoginActivity.class);
                    loginLauncher.launch(loginIntent);
                }
            }
            return true;
        }
        else if(R.id.signout_item == itemID) {
            if (loggedIn) {
                // Sign-out always asks first and adds an account-in-use warning while recording;
                // OK is handled by DialogActionListener with 0.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.text_signout_confirm);
                if (appController.recording) {
                    builder.setMessage(R.string.text_signout_acct_warning);
                }
                builder.setPositiveButton(R.string.text_ok,
                        new DialogActionListener(0, this));
                builder.setNegativeButton(R.string.text_cancel, null).show();
            }
            return true;
        }
        else if(R.id.start_date == itemID) {
            // Scans the recordings root for recording times, then opens a date picker bounded by
            // the first and last times found. RecordingTimes is both the scanner and the day
            // validator, and its dates are formatted in UTC. The root is walked as a document tree
            // or, without one, as a plain file path; a null root or path leaves earliest at 0.
            RecordingTimes records = new RecordingTimes();
            records.dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            records.folderId = "";
            // The scan uses a local appController from getInstance, while the playback epoch below
            // is read from the field.
            AppSettings appController = AppSettings.getInstance(this);

            records.dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            RecordingTimes.contentResolver = this.getContentResolver();
            records.earliest = 0L;
            records.latest = 0L;
            DocumentFile rdvxRoot = appController.getRootFolder();
            if (rdvxRoot != null) {
                records.timestamps = new ArrayList<>();
                records.uri = rdvxRoot.getUri();
                if (appController.useDocTree) {
                    records.scanDocumentTree(records.uri, 0, "", "");
                }
                else {
                    String filePath;
                    if ((filePath = records.uri.getPath()) != null)
                    {
                        records.scanFileTree(new File(filePath), 0, "", "");
                    }
                }
            }

            // earliest still at 0 means no recordings were found, so a toast is shown instead of
            // the picker.
            if (records.earliest == 0L) {
                Toast.makeText(this, R.string.text_no_recorder,
                        Toast.LENGTH_LONG).show();
                return true;
            }

            // start which is last or last selected
            long start = this.appController.playback.epoch;
            // The picker opens at the last played epoch if it lies within (0, latest], and
            // otherwise at latest. Example: an epoch of 0, -1, or anything past latest opens at
            // latest.
            if (start <= 0 || start > records.latest) {
                start = records.latest;
            }

            // The picker opens at the start date; the recordings' first and last days bound it and
            // the recording times validate each day.
            com.google.android.material.datepicker.CalendarConstraints calendarConstraints =
                    new com.google.android.material.datepicker.CalendarConstraints.Builder()
                            .setStart(records.earliest) // start
                            .setEnd(records.latest) // end
                            .setValidator(records)   // validator
                            .setOpenAt(start)
                            .build();
            com.google.android.material.datepicker.MaterialDatePicker<Long> startDate =
                    com.google.android.material.datepicker.MaterialDatePicker.Builder.datePicker()
                            .setTheme(2131951911)
                            .setTitleText("Select Recording Date")
                            .setSelection(start)
                            .setCalendarConstraints(calendarConstraints)
                            .build();
            // install selection listener
            DatePickerConfirmListener onConfirm = new DatePickerConfirmListener(this, startDate, records);
            // DatePickerConfirmListener receives the picker and the scan results when a date is
            // confirmed.
            startDate.addOnPositiveButtonClickListener(onConfirm);

            // show the picker
            startDate.show(getSupportFragmentManager(), "MDP");
            return true;
        }
        else if(R.id.file_list == itemID) {
            try {
                // With a document tree, the system chooser lists any openable file and its result
                // goes to FileChooserCallback; otherwise the in-app FileBrowser is opened. Any
                // exception is logged and reported with a toast.
                if (appController.useDocTree) {
                    Intent playCheckIntent =
                        new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
                            .addCategory(Intent.CATEGORY_OPENABLE);
                    fileChooserLauncher.launch(
                            Intent.createChooser(playCheckIntent, this.getString(R.string.text_choose_file))
                    );
                }
                else {
                    FileBrowser tw = new FileBrowser(this);
                    tw.selection = new EventMessage(tw);
                }
            }
            catch (Exception e) {
                AppLogger.warn(LOG_TAG, "Playback list exc: " + e.getMessage());
                Toast.makeText(this, R.string.text_no_external, Toast.LENGTH_LONG).show();
            }
        }
        else if(R.id.convert_item == itemID) {
            AppLogger.debug(LOG_TAG, "setupWav");
            // With no positive playback epoch, including the -1 of a file playback, the item shows
            // a toast and hides itself. Otherwise job 13 is scheduled with that epoch unless one
            // is already pending.
            if (appController.playback.epoch <= 0) {
                Toast.makeText(this, R.string.no_Wav_location, Toast.LENGTH_LONG).show();
                if (wavMenuItem != null) {
                    wavMenuItem.setVisible(false);
                }
            } else {
                Context appContext = this.getApplicationContext();
                JobScheduler jobScheduler = (JobScheduler) appContext.getSystemService(Context.JOB_SCHEDULER_SERVICE);

                if (jobScheduler != null) {
                    if (jobScheduler.getPendingJob(13) == null) {
                            PersistableBundle bundle = new PersistableBundle();
                            bundle.putLong("epoch", appController.playback.epoch);
                            JobInfo jobInfo = new JobInfo.Builder(13,
                                    new ComponentName(appContext, RVJobService.class))
                                    .setOverrideDeadline(800L)
                                    .setExtras(bundle).build();
                            int result = jobScheduler.schedule(jobInfo);

                            if (result != JobScheduler.RESULT_SUCCESS) {
                                AppLogger.error(LOG_TAG, "playback job not scheduled");
                            }
                        }
                }
                else {
                    AppLogger.error(LOG_TAG, "NO JOB SCHEDULER");
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Clears the private flag and marks the server enabled through postValue, which delivers on
     * the main thread. It then wipes the login through saveLogin with nulls and resets both login
     * items, which may still be null if the menu was never built.
     */
    public final void signOut() {
        prefs.edit().putBoolean("pref_key_private", false).apply();
        recorder.serverDisabled.postValue(false);
        loggedIn = false;
        saveLogin(null, null, null);
        if (loginMenuItem != null) {
            loginMenuItem.setVisible(true);
        }
        if (logoutMenuItem != null) {
            logoutMenuItem.setEnabled(false);
        }
        Toast.makeText(MainActivity.this, R.string.text_signout, Toast.LENGTH_SHORT).show();
        AppLogger.info(LOG_TAG, "signed out");
    }

    @Override
    public final void onPause() {
        // Cleared before the superclass call, so any low-power switch from this point on is
        // deferred.
        resumed = false;
        super.onPause();
        AppLogger.info(LOG_TAG, "ON PAUSE");
    }

    @Override
    public final boolean onPrepareOptionsMenu(@NonNull Menu menu) {
        boolean visible = super.onPrepareOptionsMenu(menu);
        if(visible) {
            menu.setGroupVisible(R.id.main_grp, true);
            if (loggedIn) {
                loginMenuItem.setVisible(false);
                logoutMenuItem.setEnabled(true);
            }
            else {
                logoutMenuItem.setEnabled(false);
            }

            Fragment frag = fragmentManager.findFragmentByTag("settings");
            if (frag != null && frag.isAdded() && !frag.isHidden()) {
                View fragView = frag.getView();
                if (fragView != null && fragView.getWindowToken() != null &&
                        fragView.getVisibility() == View.VISIBLE) {
                    menu.setGroupVisible(R.id.main_grp, false);
                    return visible;
                }
            }

            MenuItem settingItem = menu.findItem(R.id.settings_item);
            if (settingItem != null) {
                SpannableString itemTitle = new SpannableString(settingItem.getTitle());
                // The settings title is red while a recording runs (the account is in use) and white otherwise.
                if (appController.recording) {
                    itemTitle.setSpan(new ForegroundColorSpan(Color.RED), 0, itemTitle.length(), 0);
                }
                else {
                    itemTitle.setSpan(new ForegroundColorSpan(Color.WHITE), 0, itemTitle.length(), 0);
                }
                settingItem.setTitle(itemTitle);
            }
        }
        return visible;
    }

    @Override
    public final void onResume() {
        super.onResume();
        AppLogger.info(LOG_TAG, "ON RESUME");
        resumed = true;
        // Replays a low-power switch that was deferred while paused.
        if (pendingLowPowerSwitch) {
            switchToLowPowerView();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        AppLogger.info(LOG_TAG,"ON START");
        // onMainEvent receives events only from here until onStop, so events posted while stopped
        // are not delivered to this activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onStop() {
        super.onStop();
        AppLogger.info(LOG_TAG,"ON STOP");
        // Matches the registration in onStart, so every start is paired with one unregister.
        EventBus.getDefault().unregister(this);
    }
}
