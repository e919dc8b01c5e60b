package io.valmerix.InfraSoundRecorder;

import android.text.TextUtils;
import android.view.View;

public final class LoginClickListener implements View.OnClickListener {

    public final LoginActivity activity;

    public LoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View ignored) {

        // Only one login attempt at a time. A second tap while the permit is taken does nothing.
        if (!activity.loginLock.tryAcquire()) return;

        // Reset errors
        activity.usernameField.setError(null);
        activity.passwordField.setError(null);

        // Let's check for valid E-mail address and password length
        String user = activity.usernameField.getText().toString().trim();
        // The user name is trimmed but the password is not.
        String pass = activity.passwordField.getText().toString();

        boolean cancel = false;
        View focusView = null;

        // Check for a valid password, if the user entered one.
        if (!TextUtils.isEmpty(pass) && pass.length() <= 4) {
            activity.passwordField.setError(activity.getString(R.string.error_invalid_password));
            focusView = activity.passwordField;
            cancel = true;
        }

        // Check for a valid email address.
        if (TextUtils.isEmpty(user)) {
            activity.usernameField.setError(activity.getString(R.string.email_required));
            focusView = activity.usernameField;
            cancel = true;
        } else if (!user.contains("@") || !user.contains(".")) {
            activity.usernameField.setError(activity.getString(R.string.error_invalid_email));
            focusView = activity.usernameField;
            cancel = true;
        }

        if (cancel) {
            // There was an error; don't attempt login and focus a
            // form field with an error.
            focusView.requestFocus();
            // Released only on validation failure. On success the permit stays taken while the
            // login thread runs.
            activity.loginLock.release();
            return;
        }

        activity.showProgress(true);

        new Thread(new LoginRunnable(activity, user, pass)).start();
    }

}
