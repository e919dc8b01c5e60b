/*
 * Dialog click handler that asks the main activity to request permission for the directory given
 * at construction, whichever button was pressed.
 */
package io.valmerix.InfraSoundRecorder;

import android.content.DialogInterface;

public final class DirectoryClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String directory;

    public DirectoryClickListener(MainActivity mainActivity, String str) {
        super();
        this.activity = mainActivity;
        this.directory = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = MainActivity.defaultFlags;
        this.activity.requestPermission(this.directory);
    }
}
