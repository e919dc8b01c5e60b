/*
 * Receives the crash recovery alarm armed by CrashHandler. When the "type" extra is "CR" it starts
 * MainActivity and toasts the "msg" extra; other intents are ignored.
 */
package io.valmerix.InfraSoundRecorder;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.device.AppLogger;

import java.util.Objects;

//
// Receives the crash recovery alarm and restarts the main activity.
//
public class autoBoot extends BroadcastReceiver {

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public final void onReceive(Context context, Intent arg1) {
        if( arg1.hasExtra("type") && Objects.equals(arg1.getStringExtra("type"), "CR")) {
            AppLogger.info("AB", "crash recovery alarm");
            Intent intent = new Intent(context, MainActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a receiver's
            // non-activity context.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Toast.makeText(context, arg1.getStringExtra("msg"), Toast.LENGTH_LONG).show();
        }
    }
}
