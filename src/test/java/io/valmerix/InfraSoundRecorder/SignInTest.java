/*
 * Drives sign-in and sign-out through MainActivity, LoginActivity and InfraSoundRecorderService
 * under Robolectric, against an AuthServer that each test starts and that is stopped after it.
 * Every test builds a fresh MainActivity and points the app's settings at that server. The login
 * helper opens the login screen from the menu, fills in the form, taps sign in, then idles the
 * main looper until the screen's login lock is released. Robolectric does not hand activity
 * results back by itself, so results go to MainActivity through receiveResult. The service's timer
 * is cancelled so that the tests alone drive its upload task.
 */
package io.valmerix.InfraSoundRecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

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
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import localservers.AuthServer;

/** Sign in, the login screen, session refresh and sign out, against the local auth server. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Wrapped in a ConcurrentHashMap because Map.of is immutable and the refresh test changes a
     * password after the server has been given the map.
     */
    private final Map<String, String> accounts = new ConcurrentHashMap<>(Map.of(
            "ann@example.com", "secret1", "bob@lab.example.org", "hunter22"));
    private AuthServer server;
    private MainActivity main;
    private SharedPreferences prefs;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server pick a free port, which url() reports back. The third argument is
        // the features string that sign-in later stores in pref_features. The one-hour session
        // lifetime keeps sessions valid for the whole test.
        server = new AuthServer(0, accounts, "ENSCO", 3_600_000L);
        server.start();
        // setup() takes the activity through create, start and resume; idling then runs the work
        // it posted before prefs and settings are touched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        prefs = PreferenceManager.getDefaultSharedPreferences(main);
        // the app's own setting: its configuration names a custom sign-in server
        AppSettings.getInstance(main).config.appConfig.useCustomAuthServer = true;
        // Set in each test because the server's port differs from run to run.
        AppSettings.getInstance(main).config.appConfig.authServerUrl = server.url();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Opens the login screen from the menu, types the account and taps "sign in"; waits for the answer. */
    private LoginActivity login(String email, String password) throws InterruptedException {
        // Starts sign-in the way the menu does; when recording is on, a confirmation dialog comes
        // first.
        main.onOptionsItemSelected(new RoboMenuItem(R.id.signin_item));
        if (AppSettings.getInstance(main).recording) {  // the account is in use: stop the recording first
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(main.getString(R.string.settings_acct_in_use), String.valueOf(shadowOf(confirm).getTitle()));
            // No login screen may start before the dialog is confirmed.
            assertNull(shadowOf(main).peekNextStartedActivityForResult());
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(AppSettings.getInstance(main).recording);
        }
        // Taking the started intent consumes it, so each call sees only the login screen that this
        // call asked for.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.account_name)).setText(email);
        ((EditText) screen.findViewById(R.id.account_password)).setText(password);
        screen.findViewById(R.id.email_sign_in_button).performClick();
        // Waits at most 200 × 25 ms = 5 s while the lock has no permits, that is, while a login
        // request is outstanding. Idling on each pass lets results posted to the main thread run.
        // If the lock never frees, the loop just ends and the caller's assertions fail.
        for (int i = 0; i < 200 && screen.loginLock.availablePermits() == 0; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last idle delivers anything the finished login posted.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** The requests MainActivity posts to the recording service. */
    private final List<String> requests = new ArrayList<>();

    /**
     * Called only while a test has registered this object on the default EventBus, which only the
     * sign-in and sign-out test does.
     */
    @Subscribe
    public void onRequest(AuthPayload payload) {
        requests.add(payload.request);
    }

    @Test
    public void signInFromTheMenuThenSignOut() throws Exception {
        EventBus.getDefault().register(this);
        // The service is created so its state can be checked; cancelling its timer stops
        // background ticks from changing that state between assertions.
        InfraSoundRecorderService service = Robolectric.buildService(InfraSoundRecorderService.class).create().get();
        service.timer.cancel();
        for (String email : new String[]{"ann@example.com", "bob@lab.example.org"}) {
            // Recording is on only for the second account, so its sign-in goes through the
            // account-in-use dialog.
            AppSettings.getInstance(main).recording = email.startsWith("bob");
            LoginActivity screen = login(email, accounts.get(email));
            assertTrue(screen.isFinishing());
            // Hands LoginActivity's result to MainActivity as the framework would.
            shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(email, prefs.getString("pref_login", ""));
            assertEquals(accounts.get(email), prefs.getString("pref_pass", ""));
            assertEquals("ENSCO", prefs.getString("pref_features", ""));
            assertTrue(main.loggedIn);
            assertTrue(main.logoutMenuItem.isEnabled());
            assertFalse(main.loginMenuItem.isVisible());
            assertEquals(email, service.state.userName);
            assertEquals(accounts.get(email), service.state.userKey);
            // The session the service holds must be one the server issued.
            assertTrue(server.isValid(service.state.sessionId));

            // cancelled once: still signed in; then confirmed, while recording for the second account
            main.onOptionsItemSelected(new RoboMenuItem(R.id.signout_item));
            // The negative button cancels, and the user stays signed in.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(main.loggedIn);
            // Sign-in turned recording off for the second account, so it is turned on again to
            // reach the warning path of sign-out.
            AppSettings.getInstance(main).recording = email.startsWith("bob");
            requests.clear();
            main.onOptionsItemSelected(new RoboMenuItem(R.id.signout_item));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            // The warning text appears only while recording; for the first account the message is
            // empty.
            assertEquals(email.startsWith("bob") ? main.getString(R.string.text_signout_acct_warning) : "",
                    String.valueOf(shadowOf(confirm).getMessage()));
            confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // A "stop" request reaches the service only when recording was on.
            assertEquals(email.startsWith("bob"), requests.contains("stop"));
            assertFalse(main.loggedIn);
            assertEquals("", prefs.getString("pref_login", ""));
            assertFalse(prefs.contains("pref_features"));
            // Sign-out also clears the custom-server flag, so the end of each pass sets it again
            // for the next account.
            assertFalse(AppSettings.getInstance(main).config.appConfig.useCustomAuthServer);
            assertTrue(main.loginMenuItem.isVisible());
            assertFalse(main.logoutMenuItem.isEnabled());
            assertEquals("", service.state.userName);
            assertEquals(main.getString(R.string.text_signout), ShadowToast.getTextOfLatestToast());
            AppSettings.getInstance(main).config.appConfig.useCustomAuthServer = true;
        }
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void theLoginScreenChecksItsInputAndStaysOnARefusal() throws Exception {
        // Each row holds an email, a password and a selector. A null third value means the error
        // belongs on the username field, anything else the password field. The rows are: no email;
        // no "@"; no dot after the "@"; and a three-character password.
        String[][] mistakes = {{"", "secret1", null}, {"ann.example.com", "secret1", null},
                {"ann@example", "secret1", null}, {"ann@example.com", "abc", "abc"}};
        int[] errors = {R.string.email_required, R.string.error_invalid_email, R.string.error_invalid_email,
                R.string.error_invalid_password};
        for (int i = 0; i < mistakes.length; i++) {
            LoginActivity screen = login(mistakes[i][0], mistakes[i][1]);
            EditText field = mistakes[i][2] == null ? screen.usernameField : screen.passwordField;
            assertEquals(screen.getString(errors[i]), String.valueOf(field.getError()));
            // A rejected form keeps the screen open.
            assertFalse(screen.isFinishing());
        }
        // The server refuses a wrong password: the form shows again with login_failed on the
        // password field.
        LoginActivity screen = login("ann@example.com", "secret2");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.login_failed), String.valueOf(screen.passwordField.getError()));
        assertEquals(android.view.View.VISIBLE, screen.loginForm.getVisibility());

        // A server that cannot be reached gives login_retry, not login_failed.
        AppSettings.getInstance(main).config.appConfig.authServerUrl = "http://127.0.0.1:1";
        screen = login("bob@lab.example.org", "hunter22");
        assertFalse(screen.isFinishing());
        assertEquals(screen.getString(R.string.login_retry), String.valueOf(screen.passwordField.getError()));

        // Tapping the title toggles between showing and hiding the password.
        screen.findViewById(R.id.apptitle).performClick();
        assertTrue(screen.passwordField.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        screen.findViewById(R.id.apptitle).performClick();
        assertTrue(screen.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod);
        // The no-signup button opens the registration page in a browser through an ACTION_VIEW
        // intent.
        screen.findViewById(R.id.btnLoginNoSignup).performClick();
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(screen.getString(R.string.reg_prod_url), browser.getDataString());
        // Leaving through this button finishes the screen without signing in, so MainActivity
        // stays signed out.
        screen.findViewById(R.id.btnLogin).performClick();
        assertTrue(screen.isFinishing());
        shadowOf(main).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertFalse(main.loggedIn);
        assertEquals("", prefs.getString("pref_login", ""));
    }

    /** Runs the service's upload task a tick at a time, as its timer does, until a login has come back. */
    private static void tickUntilLogin(UploadTask task) throws InterruptedException {
        // Runs the task at most 10 times, zeroing lastRunTime before each run, and stops as soon
        // as a login is in flight. The second loop then waits at most 5 s for it to finish. If no
        // login starts, the wait is skipped.
        for (int i = 0; i < 10 && !task.pollInFlight.get(); i++) {
            task.lastRunTime = 0;
            task.run();
        }
        for (int i = 0; i < 200 && task.pollInFlight.get(); i++) {
            Thread.sleep(25);
        }
    }

    @Test
    public void theServiceRefreshesItsSessionAndSignsOutWhenRefused() throws Exception {
        // A 3,000 ms session lifetime lets the test let a session expire; the features string
        // differs from the default server's.
        AuthServer shortLived = new AuthServer(0, accounts, "ENSCO,RT", 3_000L);
        shortLived.start();
        AppSettings.getInstance(main).config.appConfig.authServerUrl = shortLived.url();
        try {
            for (String email : new String[]{"ann@example.com", "bob@lab.example.org"}) {
                // Credentials are stored before the service starts, so the service signs in with
                // them by itself.
                prefs.edit().putString("pref_login", email).putString("pref_pass", accounts.get(email)).apply();
                ServiceController<InfraSoundRecorderService> controller =
                        Robolectric.buildService(InfraSoundRecorderService.class).create().startCommand(0, 1);
                controller.get().timer.cancel();
                UploadTask task = controller.get().state;
                tickUntilLogin(task);
                String first = task.sessionId;
                assertTrue(shortLived.isValid(first));
                assertEquals("ENSCO,RT", prefs.getString("pref_features", ""));
                // The next tick logs in again and replaces the session with a new one that is
                // still valid.
                tickUntilLogin(task);
                String refreshed = task.sessionId;
                assertNotEquals(first, refreshed);
                assertTrue(shortLived.isValid(refreshed));
                if (email.startsWith("ann")) {
                    // The first account only checks the refresh; its service is destroyed before
                    // the second account starts.
                    controller.destroy();
                    continue;
                }

                // With the password changed on the server, the refresh is refused. The old session
                // and the stored key stay in place.
                accounts.put(email, "changed");
                tickUntilLogin(task);
                assertEquals(refreshed, task.sessionId);
                assertEquals("hunter22", task.userKey);
                // Waiting the full lifetime expires the kept session. The next refused login then
                // signs the user out.
                Thread.sleep(3_000);
                tickUntilLogin(task);
                // Runs the sign-out work posted to the main thread before its effects are checked.
                shadowOf(Looper.getMainLooper()).idle();
                assertEquals("", task.userName);
                assertFalse(prefs.contains("pref_pass"));
                AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
                assertTrue(String.valueOf(shadowOf(dialog).getMessage())
                        .startsWith(main.getString(R.string.dialog_login_again, email)));
            }
        } finally {
            shortLived.stop();
        }
    }
}
