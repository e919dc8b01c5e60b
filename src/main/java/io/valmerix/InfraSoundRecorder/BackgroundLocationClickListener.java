/*
 * Dialog button handler that asks for background location permission through the activity's
 * backgroundLocationLauncher, whichever button index was pressed.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

public final class BackgroundLocationClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public BackgroundLocationClickListener(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    @Override  // android.content.DialogInterface$OnClickListener
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.activity.backgroundLocationLauncher.launch("android.permission.ACCESS_BACKGROUND_LOCATION");
    }
}
