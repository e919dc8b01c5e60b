/*
 * On success, saves the returned login, token and password extras through MainActivity, then
 * switches the menu from login to logout.
 */
package callbacks;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import io.valmerix.InfraSoundRecorder.MainActivity;

/** LoginActivity's result: a sign-in is stored and handed to the service, and the menu shows it. */
public final class LoginResultCallback implements ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;

    public LoginResultCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // A cancelled screen, or a result without data, changes nothing, so the previous login
        // state stays.
        if (result.getResultCode() == Activity.RESULT_OK && data != null) {
            activity.saveLogin(data.getStringExtra("login"), data.getStringExtra("token"), data.getStringExtra("pass"));
            activity.loggedIn = true;
            // Until the menu items are set, only the saved login and the flag change.
            if (activity.loginMenuItem != null) {
                activity.loginMenuItem.setVisible(false);
                activity.logoutMenuItem.setEnabled(true);
            }
        }
    }
}
