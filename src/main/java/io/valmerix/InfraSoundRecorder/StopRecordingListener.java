/*
 * Dialog click handler that posts a stop request over EventBus, logs it, waits one second and then
 * shows the settings fragment.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

import app.device.AppLogger;
import org.greenrobot.eventbus.EventBus;

public final class StopRecordingListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public StopRecordingListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.defaultFlags;

        MainActivity mainActivity = this.activity;
        mainActivity.getClass();

        EventBus.getDefault().post(new AuthPayload("stop"));
        AppLogger.log("Main", "stop rec ok'd");
        try {
            // Dialog clicks are delivered on the UI thread, so this blocks it for 1000 ms before
            // the settings fragment is shown. An interrupt ends the wait early.
            Thread.sleep(1000);
        } catch (InterruptedException unused) {
        }
        mainActivity.showFragment("settings");
    }
}
