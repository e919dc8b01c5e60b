/*
 * Shows the login screen. onCreate inflates the layout, loads the default SharedPreferences and
 * the shared AppSettings, and passes this activity to each click listener it installs. It also
 * chooses the authentication server URL from the app configuration. The views, flags, lock and
 * settings are kept in public fields set up here. showProgress swaps the login form for a progress
 * view with a fade.
 */
package io.valmerix.InfraSoundRecorder;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.preference.PreferenceManager;

import app.device.AppLogger;

import io.valmerix.config.AppConfig;

import java.util.concurrent.Semaphore;

public class LoginActivity extends Activity {

    public static final int RESULT_OK;
    /** Result flags the click listeners read; none are set. */
    public static int defaultResult;

    public EditText usernameField, passwordField;
    public View loginForm, progressView;
    public boolean pendingLogin = false, validated = false, serverChecked = false;
    public String authServerUrl;
    /**
     * A semaphore with a single permit, so only one acquirer can hold it at a time.
     */
    public final Semaphore loginLock = new Semaphore(1);
    public AppSettings appComponent;
    public SharedPreferences preferences;

    static {
        RESULT_OK = RESULT_CANCELED;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        Context ctx = getApplicationContext();
        // Both must be read before the configuration below, because appComponent.config is used at
        // the end of onCreate.
        preferences = PreferenceManager.getDefaultSharedPreferences(ctx);
        appComponent = AppSettings.getInstance(ctx);
        AppLogger.log("LOGIN",  "onCreate");
        usernameField = findViewById(R.id.account_name);
        passwordField = findViewById(R.id.account_password);
        // Each listener is built with this activity, which gives it access to the public fields.
        findViewById(2131296444).setOnClickListener(new LoginClickListener(this));
        findViewById(R.id.btnLoginNoSignup).setOnClickListener(new ActionClickListener(0, this));
        findViewById(R.id.btnLogin).setOnClickListener(new LeaveClickListener(this));
        findViewById(R.id.apptitle).setOnClickListener(new MultiModeClickListener(0,this));
        loginForm = findViewById(R.id.login_view);
        progressView = findViewById(R.id.login_submit_progress);
        // The result is set up front, so it is already in place if the activity finishes without a
        // later setResult call.
        setResult(RESULT_OK);
        // A custom server from the configuration takes priority, and the URL in the string
        // resource is used otherwise.
        AppConfig appConfig = appComponent.config.appConfig;
        authServerUrl = appConfig.useCustomAuthServer?
                appConfig.authServerUrl: getString(R.string.authServerUrl);
    }

    public final void showProgress(final boolean show) {
        // The system's short animation duration keeps this fade in step with other platform
        // transitions.
        int shortAnimTime = getResources().getInteger(android.R.integer.config_shortAnimTime);
        // Visibility is set at once and set again in each end listener, so each view ends in the
        // requested state once its alpha animation finishes.
        loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
        loginForm.animate().setDuration(shortAnimTime).alpha(
            show ? 0 : 1).setListener(new android.animation.AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    loginForm.setVisibility(show ? View.GONE : View.VISIBLE);
                }
            });
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        progressView.animate().setDuration(shortAnimTime).alpha(
            show ? 1 : 0).setListener(new android.animation.AnimatorListenerAdapter() {
                @Override public void onAnimationEnd(Animator animation) {
                    progressView.setVisibility(show ? View.VISIBLE : View.GONE);
                }
            });
    }

}
