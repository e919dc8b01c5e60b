/*
 * Robolectric tests that drive MainActivity from launch the way a user or the system would, by
 * clicking menu items and buttons, answering dialogs, posting EventMessages on the default
 * EventBus, delivering push intents and firing alarms, and then checking preferences, fragments by
 * tag, toasts, dialogs and started services. Before each test FreshApp.reset() is called and the
 * test object is then registered on the bus. While registered, it records in toService the request
 * of every AuthPayload the app posts toward the recording service. After each test it unregisters
 * and tears down whatever activity start() last built. Tests that restart the app destroy the
 * activity themselves and call start() again, and preferences are written before start() so the
 * new activity reads them when it is created.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.preference.PreferenceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The main screen's jobs, each driven from the app's start as a user or the system would. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The application and its default shared preferences are the ones the activity under test
     * uses, so keys written here are what it reads.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /**
     * Holds every request string seen since this test began and is never cleared within a test, so
     * contains() checks pass if the request was posted at any earlier point.
     */
    private final List<String> toService = new ArrayList<>();
    /**
     * The last controller built by start(). closeApp uses it, and tests that restart the app
     * replace it.
     */
    private ActivityController<MainActivity> controller;

    /**
     * EventBus calls this for each AuthPayload posted while the test is registered. With the
     * default thread mode the call happens on the poster's thread, so the list is filled before
     * post() returns.
     */
    @Subscribe
    public void onServiceRequest(AuthPayload payload) {
        toService.add(payload.request);
    }

    @Before
    public void freshApp() throws Exception {
        // The reset comes before registering, so the subscriber is only attached once the reset
        // has run.
        FreshApp.reset();
        EventBus.getDefault().register(this);
    }

    @After
    public void closeApp() {
        EventBus.getDefault().unregister(this);
        // Several tests destroy the activity themselves before a restart or a check, so the
        // isDestroyed() guard skips an activity that has already been torn down.
        if (controller != null && !controller.get().isDestroyed()) controller.pause().stop().destroy();
    }

    private MainActivity start(Intent intent) {
        // setup() takes the activity through create, start, post-create, resume and visible. The
        // idle that follows runs the work those steps posted, such as fragment transactions,
        // before any assertion.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    private static void idle() {
        // In Robolectric's paused looper mode this runs only the tasks already due, so delayed
        // messages stay queued and the clock does not move.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title(Dialog dialog) {
        // The cast requires an AlertDialog, so callers pass the latest alert dialog, which must
        // exist.
        return shadowOf((AlertDialog) dialog).getTitle().toString();
    }

    private void grant(String... permissions) {
        // The shadow grant makes later permission checks in the app report these permissions as
        // held. Tests call it before start() when the activity checks at creation.
        shadowOf(app).grantPermissions(permissions);
    }

    @Test
    public void startUpAppliesTheBundledConfigOnceThenTheNamedOneUnlessEdited() {
        start(null);
        assertFalse(prefs.getBoolean("1st_run", true));
        assertEquals("80", prefs.getString("pref_key_rec_samplerateHz", ""));
        // Destroying here makes the next start() build a new activity, which applies the
        // configuration again from the edited preferences.
        controller.pause().stop().destroy();

        // The rate is changed but the config is not marked as edited, so on restart the named
        // config overwrites 800 back to 80 and the status reads jsonOK.
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").putString("configName", "Factory default").apply();
        start(null);
        assertEquals("80", prefs.getString("pref_key_rec_samplerateHz", ""));
        assertEquals(AppSettings.JsonStatus.jsonOK, AppSettings.getInstance(app).jsonStatus);
        controller.pause().stop().destroy();

        // With configIsEdited set, the same 800 survives the restart and the status becomes
        // jsonEdited instead.
        prefs.edit().putString("pref_key_rec_samplerateHz", "800").putBoolean("configIsEdited", true).apply();
        start(null);
        assertEquals("800", prefs.getString("pref_key_rec_samplerateHz", ""));
        assertEquals(AppSettings.JsonStatus.jsonEdited, AppSettings.getInstance(app).jsonStatus);
        controller.pause().stop().destroy();

        // a config that is not there is reported, not applied
        prefs.edit().putString("configName", "gone").apply();
        start(null);
        assertEquals(AppSettings.JsonStatus.jsonInvalid, AppSettings.getInstance(app).jsonStatus);
    }

    @Test
    public void startUpShowsTheChosenViewerAndTheLaunchMessage() {
        prefs.edit().putString("pref_key_audio_disp", "L").apply();
        // The launch intent carries title and body extras, and the first dialog shown uses the
        // title. Display choice "L" puts the fragment tagged lowpwr in place of the one tagged
        // graph.
        MainActivity activity = start(new Intent(app, MainActivity.class).putExtra("title", "Restarted").putExtra("body", "after a crash"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("lowpwr"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("graph"));
        assertEquals("Restarted", title(ShadowAlertDialog.getLatestAlertDialog()));
        controller.pause().stop().destroy();

        // a body without a title gets the generic one
        prefs.edit().putString("pref_key_audio_disp", "F").apply();
        activity = start(new Intent(app, MainActivity.class).putExtra("body", "hello"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("graph"));
        assertEquals(app.getString(R.string.text_error), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void upAndBackPopThenBackWarnsThenExitsAndStopsTheService() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.settings_item);
        idle();
        // Up (android.R.id.home) pops the settings fragment just as Back does later. Both routes
        // are checked against the same tag.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        shadowOf(activity).clickMenuItem(R.id.settings_item);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        assertTrue((activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertEquals(0, activity.fragmentManager.getBackStackEntryCount());
        // Once the back stack is empty the home-as-up flag is cleared from the action bar again.
        assertEquals(0, activity.getActionBar().getDisplayOptions() & android.app.ActionBar.DISPLAY_HOME_AS_UP);

        // With nothing left to pop, the first Back only shows the exit-warning toast.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(app.getString(R.string.text_exit_warning), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // a second press after 3 s only warns again
        activity.lastBackPressTime -= 3500;
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // This press comes straight after the previous one, inside the window, so the activity
        // finishes.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Tearing the finished activity down posts the "die" request captured by onServiceRequest.
        assertTrue(toService.contains("die"));
    }

    @Test
    public void permissionsAreAskedInTurnAndTheirResultsActed() {
        MainActivity activity = start(null);
        // The array asks for two permissions, but only the first is requested. The second is
        // requested only after the first one's result arrives.
        EventBus.getDefault().post(new EventMessage(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION}, "PermissionRequest"));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        // a denied microphone starts nothing and the location is asked next
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(app).getNextStartedService());
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked.requestedPermissions[0]);
        // The grant is set alongside the GRANTED result so that later permission checks agree with
        // what was reported.
        grant(Manifest.permission.ACCESS_FINE_LOCATION);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        AlertDialog background = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.bkgd_location_title), title(background));
        // Accepting the background-location explanation dialog leads to a separate request for
        // ACCESS_BACKGROUND_LOCATION.
        background.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);

        // a refused location without the coarse one only tells what that means
        EventBus.getDefault().post(new EventMessage(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, "PermissionRequest"));
        asked = shadowOf(activity).getLastRequestedPermission();
        // Coarse location was never granted in this test, so denying fine location yields the
        // location_denied toast.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.location_denied), ShadowToast.getTextOfLatestToast());

        // where Android asks for a reason, the reason comes first
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        EventBus.getDefault().post(new EventMessage(new String[]{Manifest.permission.CAMERA}, "PermissionRequest"));
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.perm_Camera_required), shadowOf(reason).getMessage().toString());
        reason.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Manifest.permission.CAMERA, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void backgroundMessagesShowAsToastSnackbarOrDialog() {
        MainActivity activity = start(null);
        EventBus.getDefault().post(new EventMessage("errmsg", "no signal"));
        assertEquals("no signal", ShadowToast.getTextOfLatestToast());
        // within 4 s the next one is dropped
        EventBus.getDefault().post(new EventMessage("errmsg", "again"));
        // The second errmsg arrives within the 4 s window, so the toast count stays at 1.
        assertEquals(1, ShadowToast.shownToastCount());
        // Moving lastErrorTime back 4500 ms puts the next message past the window. That message is
        // not toasted, since the count stays 1, and appears instead as a text view under the
        // content root.
        activity.lastErrorTime -= 4500;
        String longText = "the upload server did not answer";
        EventBus.getDefault().post(new EventMessage("errmsg", longText));
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(shows(activity.findViewById(android.R.id.content), longText));

        // A "dialog" message uses its first string as the title, and the message starts with the
        // second string followed by a newline.
        EventBus.getDefault().post(new EventMessage(new String[]{"Upload", "failed"}, "dialog"));
        assertEquals("Upload", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("failed\n"));
        // A fireMsg with an empty title falls back to the lowpwr_firebase title.
        EventBus.getDefault().post(new EventMessage(new String[]{"", "news"}, "fireMsg"));
        assertEquals(app.getString(R.string.lowpwr_firebase), title(ShadowAlertDialog.getLatestAlertDialog()));
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals the given string
     * exactly, and returns false once every branch has been checked.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private void push(Intent message) {
        // Runs the messaging service as the system would: it is created, then given the intent
        // through startCommand with flags 0 and start id 1. The idle lets the dialogs and
        // notifications it posts appear.
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
        idle();
    }

    @Test
    public void pushMessagesNotifyAndShowTheirDialogAndNewTokensAreKept() {
        start(null);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        String receive = "com.google.android.c2dm.intent.RECEIVE";
        push(new Intent(receive).putExtra("from", "ops").putExtra("gcm.notification.title", "Storm").putExtra("gcm.notification.body", "start recording"));
        // The notification is looked up by the fixed id 4124. The second push reuses that id, so
        // it replaces the first notification.
        Notification posted = shadowOf(manager).getNotification(4124);
        assertEquals("start recording", shadowOf(posted).getContentText().toString());
        assertEquals("Storm", title(ShadowAlertDialog.getLatestAlertDialog()));
        // an empty body still reaches the user under its title
        push(new Intent(receive).putExtra("gcm.notification.title", "Quiet").putExtra("gcm.notification.body", ""));
        assertEquals("Quiet", title(ShadowAlertDialog.getLatestAlertDialog()));
        assertEquals("Quiet", shadowOf(shadowOf(manager).getNotification(4124)).getContentTitle().toString());
        // a data-only message is only logged
        ShadowAlertDialog.reset();
        push(new Intent(receive).putExtra("from", "ops").putExtra("level", "3"));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A NEW_TOKEN intent carries the token in its token extra, and it ends up stored under
        // pref_key_FBtoken.
        push(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "t-1"));
        assertEquals("t-1", prefs.getString("pref_key_FBtoken", ""));
    }

    private Menu menuOf(MainActivity activity) {
        // A PopupMenu supplies a real Menu object. The activity's own create and prepare callbacks
        // are then run on it, so each call builds a new menu that reflects the activity's current
        // state.
        Menu menu = new PopupMenu(activity, activity.findViewById(R.id.app_bar)).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onPrepareOptionsMenu(menu);
        return menu;
    }

    @Test
    public void optionsMenuFollowsSignInAndViewAndSettingsAskWhileAnAccountIsInUse() {
        MainActivity activity = start(null);
        Menu menu = menuOf(activity);
        // Signed out, sign-in is shown and sign-out is disabled. The view switch is available, and
        // the convert item is hidden.
        assertTrue(menu.findItem(R.id.signin_item).isVisible());
        assertFalse(menu.findItem(R.id.signout_item).isEnabled());
        assertTrue(menu.findItem(R.id.switch_item).isEnabled());
        assertFalse(menu.findItem(R.id.convert_item).isVisible());
        controller.pause().stop().destroy();

        // A stored login and pass together with the low-power view flip these items: sign-in is
        // hidden, sign-out is enabled, and the switch and start_date items are disabled.
        prefs.edit().putString("pref_login", "ann").putString("pref_pass", "tok").putString("pref_key_audio_disp", "L").apply();
        activity = start(null);
        menu = menuOf(activity);
        assertFalse(menu.findItem(R.id.signin_item).isVisible());
        assertTrue(menu.findItem(R.id.signout_item).isEnabled());
        assertFalse(menu.findItem(R.id.switch_item).isEnabled());
        assertFalse(menu.findItem(R.id.start_date).isEnabled());

        AppSettings.getInstance(app).recording = true;  // as the service raises it while recording
        shadowOf(activity).clickMenuItem(R.id.settings_item);
        // While recording with an account, Settings first asks for confirmation, and the settings
        // fragment is only added after the positive answer, which also posts "stop".
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.settings_acct_in_use), title(confirm));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(toService.contains("stop"));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("settings"));
        // the settings screen hides the main menu group
        menu = menuOf(activity);
        assertFalse(menu.findItem(R.id.about_item).isVisible());
    }

    @Test
    public void lowPowerViewComesAndGoesFromTheMenu() {
        MainActivity activity = start(null);
        // The switch item swaps in the low-power fragment and saves "L" as the display preference.
        shadowOf(activity).clickMenuItem(R.id.switch_item);
        idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("lowpwr"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("graph"));
        assertEquals("L", prefs.getString("pref_key_audio_disp", ""));

        shadowOf(activity).clickMenuItem(R.id.graphOptions_item);
        PopupMenu options = ShadowPopupMenu.getLatestPopupMenu();
        // The graph-options popup built in low-power view has no item with id 10. Choosing item 2
        // switches back to the full graph and stores "F".
        assertNull(options.getMenu().findItem(10));
        shadowOf(options).getOnMenuItemClickListener().onMenuItemClick(options.getMenu().findItem(2));
        idle();
        assertEquals("F", prefs.getString("pref_key_audio_disp", ""));
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("graph"));
        assertFalse(activity.recorder.lowPowerView);
    }

    @Test
    public void aboutShowsVersionAndAccount() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.about_item);
        idle();
        Dialog about = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about")).getDialog();
        // The version text is checked for a fixed build string. With no login saved, the account
        // line carries the about_no_account text.
        assertTrue(((TextView) about.findViewById(R.id.version_text)).getText().toString().contains("2024-09-06"));
        assertTrue(((TextView) about.findViewById(R.id.acct_text)).getText().toString().contains(app.getString(R.string.about_no_account)));
        about.dismiss();
        // The login is saved while the activity stays open. Reopening About shows it, so the
        // dialog reads the preference each time it is shown.
        prefs.edit().putString("pref_login", "ann").apply();
        shadowOf(activity).clickMenuItem(R.id.about_item);
        idle();
        about = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("about")).getDialog();
        assertTrue(((TextView) about.findViewById(R.id.acct_text)).getText().toString().contains("ann"));
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeMenuShowsTheDeviceIdLabelAndItFollowsTheId() {
        prefs.edit().putString("pref_key_sync_user_id", "42").apply();
        MainActivity activity = start(null);
        // With the land qualifier, menu item 101 carries a TextView action view whose text starts
        // with the device-id label, the id and " Ver:".
        TextView label = (TextView) menuOf(activity).findItem(101).getActionView();
        assertTrue(label.getText().toString().startsWith(app.getString(R.string.text_devid) + ":42 Ver:"));
        DeviceId.getInstance(app).setActiveId("77");
        // The same label object is checked again after the rdvxid request, so the text is
        // refreshed in place rather than by rebuilding the menu.
        EventBus.getDefault().post(new EventMessage("request", "rdvxid"));
        assertTrue(label.getText().toString().startsWith(app.getString(R.string.text_devid) + ":77 Ver:"));
    }

    @Test
    public void statusScreenStartsAndStopsRecordingWithItsDialogs() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        prefs.edit().putString("pref_key_audio_disp", "L").apply();
        MainActivity activity = start(null);
        // Services started during launch are cleared, so later checks see only the services
        // started by the button and dialogs.
        shadowOf(app).clearStartedServices();
        View screen = activity.getSupportFragmentManager().findFragmentByTag("lowpwr").getView();
        TextView status = screen.findViewById(R.id.textStatus);
        assertEquals("Data: public", status.getText().toString());
        // postValue delivers through the main looper, so the idle is needed before the label shows
        // "Data: private".
        activity.recorder.serverDisabled.postValue(true);
        idle();
        assertEquals("Data: private", status.getText().toString());
        assertEquals(app.getString(R.string.status_no_devices), ((TextView) screen.findViewById(R.id.textDevices)).getText().toString());
        activity.recorder.fileSize.postValue("12 kB");
        idle();
        assertEquals("12 kB", ((TextView) screen.findViewById(R.id.fileSize)).getText().toString());
        Button button = screen.findViewById(R.id.recorderButton);
        assertEquals(app.getString(R.string.record_start), button.getText().toString());

        button.performClick();
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.privacy_title), title(privacy));
        // Accepting the privacy dialog saves pref_priv2_read and starts the service with rec_auto
        // true.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(prefs.getBoolean("pref_priv2_read", false));
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("rec_auto", false));

        // Marking the recorder active turns the button into Stop, and a click then asks for
        // confirmation before posting "stop".
        activity.recorder.setActive(true);
        idle();
        assertEquals(app.getString(R.string.record_stop), button.getText().toString());
        button.performClick();
        AlertDialog stop = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.stop_confirm_title), title(stop));
        stop.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(toService.contains("stop"));
        // a click within 3 s of the last action is ignored
        button.performClick();
        // The click comes within 3 s of the stop, so no new dialog appears and the latest dialog
        // is still the stop confirmation.
        assertEquals(stop, ShadowAlertDialog.getLatestAlertDialog());
        // with the service running, a record request goes to it
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, InfraSoundRecorderService.class);
        // The shadow ActivityManager now lists the recorder service as running, so a record
        // request is posted on the bus as "record" and no service start is asked for.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setServices(List.of(running));
        EventBus.getDefault().post(new EventMessage("request", "record"));
        assertTrue(toService.contains("record"));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void recordWithoutTheMicrophoneAsksForItFirstThenTheChainStartsItOnce() {
        grant(Manifest.permission.POST_NOTIFICATIONS);
        // GPS is off and the privacy text is already read, so the only thing missing before
        // recording is the microphone.
        prefs.edit().putString("pref_key_audio_disp", "L").putBoolean("pref_key_loc_gps", false).putBoolean("pref_priv2_read", true).apply();
        MainActivity activity = start(null);
        ((Button) activity.findViewById(R.id.recorderButton)).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, asked.requestedPermissions[0]);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The click asks only for RECORD_AUDIO and opens no dialog. recordRequested remembers the
        // click so the end of the chain can act on it.
        assertTrue(activity.recorder.recordRequested);
        shadowOf(app).clearStartedServices();
        grant(Manifest.permission.RECORD_AUDIO);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        // the microphone starts the service, then the chain's end clicks Record for the user
        assertFalse(shadowOf(app).getNextStartedService().getBooleanExtra("rec_auto", false));
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("rec_auto", false));

        // a later chain (the camera from Settings) clicks neither Record nor Stop
        activity.recorder.setActive(true);
        idle();
        // This chain starts while recording is active and without a Record click, so denying the
        // camera opens no dialog and starts no service.
        EventBus.getDefault().post(new EventMessage(new String[]{Manifest.permission.CAMERA}, "PermissionRequest"));
        asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, asked.requestedPermissions[0]);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void recordWithNotificationsRefusedAsksOnceAndStarts() {
        grant(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        prefs.edit().putString("pref_key_audio_disp", "L").putBoolean("pref_priv2_read", true).apply();
        MainActivity activity = start(null);
        shadowOf(app).clearStartedServices();
        ((Button) activity.findViewById(R.id.recorderButton)).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        // Microphone and location are granted, so the only thing asked for is POST_NOTIFICATIONS,
        // and autoStart is still false at that point.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        assertFalse(activity.recorder.autoStart);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // After the denial no second request is made, since the last request is the same object,
        // and recording starts once with rec_auto set.
        assertSame(asked, shadowOf(activity).getLastRequestedPermission());
        assertTrue(shadowOf(app).getNextStartedService().getBooleanExtra("rec_auto", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void aCrashWhileAutoRecordingEndsTheAppOnceAndTheRecoveryAlarmRestartsIt() {
        MainActivity activity = start(null);
        // These two values describe a crash during automatic recording, which the handler treats
        // as the case that ends the app and schedules a restart.
        AppSettings.getInstance(app).recording = true;
        prefs.edit().putBoolean("pref_key_rec_auto", true).apply();
        // The installed default handler is called directly on the test thread, so no real thread
        // dies while the crash path runs.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(activity.isFinishing());
        assertTrue(prefs.getLong("lastCrashEpoch", 0) > 0);
        // a second crash within 2 minutes goes to the handler it wraps
        List<Throwable> passedOn = new ArrayList<>();
        // A second handler wrapping a collecting lambda sees lastCrashEpoch from the crash just
        // handled. Being within 2 minutes, it passes the exception on exactly once.
        new CrashHandler((App) app, (t, e) -> passedOn.add(e)).uncaughtException(Thread.currentThread(), new IllegalStateException("again"));
        assertEquals(1, passedOn.size());

        // the recovery alarm, a few seconds ahead, brings MainActivity back through autoBoot
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The trigger time is in wall-clock milliseconds, so the gap to System.currentTimeMillis()
        // must lie in (0, 10000] for an alarm a few seconds ahead.
        long ahead = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue(ahead > 0 && ahead <= 10000);
        alarms.fireAlarm(alarm);
        idle();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(app.getString(R.string.crash_recovered), ShadowToast.getTextOfLatestToast());
        // The restart intent was already taken by getNextStartedActivity, so a null afterwards
        // shows the boot broadcast started no further activity.
        app.sendBroadcast(new Intent(app, autoBoot.class).putExtra("type", "boot"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
