package app.work;

import android.app.Activity;

import dialogs.BusyDialog;

/** Shows a busy dialog on the activity's UI thread (kind 1: while the recordings are listed). */
public final class DialogTask implements Runnable {
    public final Activity activity;
    public final int kind;
    public final BusyDialog dialog;

    public DialogTask(Activity activity, int kind, BusyDialog dialog) {
        this.activity = activity;
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        activity.runOnUiThread(dialog::show);
    }
}
