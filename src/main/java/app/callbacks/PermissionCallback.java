/*
 * Handles a location-permission answer for MainActivity, turns a Bundle from a Task into a
 * registration token or an IOException, and sets a RecorderStatusFragment's action button label
 * from a Boolean. Each path casts target to the type it needs.
 */
package app.callbacks;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import io.valmerix.InfraSoundRecorder.BackgroundLocationClickListener;
import io.valmerix.InfraSoundRecorder.ConfirmDialogListener2;
import io.valmerix.InfraSoundRecorder.MainActivity;
import io.valmerix.InfraSoundRecorder.RecorderStatusFragment;

import java.io.IOException;

/**
 * Callback shared by several interfaces; the interface it is invoked through decides
 * how {@code target} is used.
 */
public final class PermissionCallback implements Continuation, Observer, ActivityResultCallback {
    public final Object target;

    public PermissionCallback(final Object target) {
        this.target = target;
    }

    @Override
    public void onActivityResult(final Object o) {
        boolean granted = (boolean) o;
        int i = MainActivity.defaultFlags;
        MainActivity this$0 = ((MainActivity) target);
        // A denial counts only when coarse location is also not held (0 is PERMISSION_GRANTED);
        // then a toast precedes processing. Otherwise, from Android Q on, a background-location
        // dialog is shown and the method returns without processing; below Q processing follows
        // directly.
        if (!granted && ContextCompat.checkSelfPermission
                (this$0, android.Manifest.permission.ACCESS_COARSE_LOCATION) != 0) {
            Toast.makeText(this$0, 2131886359, Toast.LENGTH_LONG).show();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                new AlertDialog.Builder(this$0)
                        .setTitle(2131886354)
                        .setMessage(2131886353)
                        .setPositiveButton(
                                2131886181,
                                new BackgroundLocationClickListener(this$0))
                        .setNegativeButton("Not Now", new ConfirmDialogListener2(this$0, 1))
                        .show();
                return;
            }
        }

        this$0.processPendingPermissions();
    }

    @Override
    public Object then(final Task task) throws IOException {
        // Keys are checked in order registration_id, unregistered, error, so a bundle carrying
        // both registration_id and error yields the token. Error RST maps to INSTANCE_ID_RESET,
        // other error text becomes the message (error=X throws IOException("X")), and a bundle
        // with none of the three keys is logged and treated like a null bundle.
        Bundle result = (Bundle) task.getResult();
        if (result == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }

        String token = result.getString("registration_id");
        if (token != null) {
            return token;
        }

        String str2 = result.getString("unregistered");
        if (str2 != null) {
            return str2;
        }

        String err = result.getString("error");
        if ("RST".equals(err)) {
            throw new IOException("INSTANCE_ID_RESET");
        } else if (err != null) {
            throw new IOException(err);
        } else {
            Log.w("FirebaseMessaging", "Unexpected response: " + result, new Throwable());
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
    }

    @Override
    public void onChanged(final Object o) {
        Boolean data = (Boolean) o;
        RecorderStatusFragment statusFragment = (RecorderStatusFragment) target;
        // Unboxing throws on null. The label follows the flag, and startTime is zeroed in both
        // cases.
        if (data) {
            statusFragment.actionButton.setText(2131886521);
        } else {
            statusFragment.actionButton.setText(2131886519);
        }
        statusFragment.startTime = 0;
    }
}
